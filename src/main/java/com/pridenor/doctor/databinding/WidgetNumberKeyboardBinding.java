/*
 * Binds the widget_number_keyboard layout, whose ConstraintLayout root contains one RecyclerView,
 * recyclerView2. Both inflate overloads hand the inflated root to bind. bind finds that list by id
 * and either returns the binding or throws, naming the missing view.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class WidgetNumberKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView2;

  private WidgetNumberKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNumberKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because it is not asked to attach. Attaching happens
    // manually below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.widget_number_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNumberKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new WidgetNumberKeyboardBinding((ConstraintLayout) rootView, recyclerView2);
    }
    // With a single lookup, id can only be R.id.recyclerView2 here, so the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
