/*
 * Binds the widget_model layout, whose root is a BLConstraintLayout holding an ImageView and two
 * TextViews. bind resolves imgV, tipTv and titleTv by id. rootCl is taken from the root itself, so
 * rootCl and getRoot() return the same object.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.pridenor.doctor.R;

public final class WidgetModelBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView imgV;

  @NonNull
  public final BLConstraintLayout rootCl;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  private WidgetModelBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView imgV,
      @NonNull BLConstraintLayout rootCl, @NonNull TextView tipTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imgV = imgV;
    this.rootCl = rootCl;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater, so it returns the inflated root and bind always
    // receives that root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgV;
      ImageView imgV = ViewBindings.findChildViewById(rootView, id);
      if (imgV == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root of another type raises ClassCastException
      // after imgV is found but before tipTv and titleTv are searched for.
      BLConstraintLayout rootCl = (BLConstraintLayout) rootView;

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WidgetModelBinding((BLConstraintLayout) rootView, imgV, rootCl, tipTv, titleTv);
    }
    // id holds the id last set before the break. For example, if titleTv is missing, the message
    // names titleTv and the already found imgV and tipTv are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
