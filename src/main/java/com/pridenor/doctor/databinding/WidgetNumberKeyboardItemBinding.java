/*
 * Binds the widget_number_keyboard_item layout: a FrameLayout root with one TextView, showTv.
 * Inflation and binding of an existing tree both go through bind. bind finds showTv by id or
 * throws.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class WidgetNumberKeyboardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView showTv;

  private WidgetNumberKeyboardItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView showTv) {
    this.rootView = rootView;
    this.showTv = showTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNumberKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNumberKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the inflated root, which bind
    // needs. addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_number_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNumberKeyboardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showTv;
      TextView showTv = ViewBindings.findChildViewById(rootView, id);
      if (showTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new WidgetNumberKeyboardItemBinding((FrameLayout) rootView, showTv);
    }
    // id is always R.id.showTv at this point, the only view looked up, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
