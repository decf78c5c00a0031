/*
 * Turns the popup_switch_attach layout into a holder for its BLFrameLayout root and a RecyclerView
 * inside it. It follows the same inflate-then-bind path, but rv is the only child looked up by id.
 * The root is exposed twice: through getRoot and as the blf field.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.pridenor.doctor.R;

public final class PopupSwitchAttachBinding implements ViewBinding {
  @NonNull
  private final BLFrameLayout rootView;

  @NonNull
  public final BLFrameLayout blf;

  @NonNull
  public final RecyclerView rv;

  private PopupSwitchAttachBinding(@NonNull BLFrameLayout rootView, @NonNull BLFrameLayout blf,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.blf = blf;
    this.rv = rv;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSwitchAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSwitchAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_switch_attach, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added here and not during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSwitchAttachBinding bind(@NonNull View rootView) {
    // The root itself fills the blf field, so a root that is not a BLFrameLayout fails with a
    // ClassCastException before rv is looked up.
    BLFrameLayout blf = (BLFrameLayout) rootView;

    int id = R.id.rv;
    RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
    // If rv is absent, the exception message names its resource id.
    if (rv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupSwitchAttachBinding((BLFrameLayout) rootView, blf, rv);
  }
}
