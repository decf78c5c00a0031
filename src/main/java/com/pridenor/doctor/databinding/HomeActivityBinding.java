/*
 * Binds the home_activity layout. inflate builds the view tree, and bind finds the five required
 * child views by id and casts the root to FrameLayout. It hands them to a private constructor, so
 * callers get typed fields instead of findViewById calls. A missing view makes bind throw a
 * NullPointerException that names its id.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridenor.doctor.R;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout titleBCl;

  @NonNull
  public final TextView homeTitleTv;

  @NonNull
  public final ImageView homeMenuImgv;

  @NonNull
  public final TextView homeUserTv;

  @NonNull
  public final FrameLayout menuTypeFl;

  private HomeActivityBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout titleBCl, @NonNull TextView homeTitleTv, @NonNull ImageView homeMenuImgv, @NonNull TextView homeUserTv, @NonNull FrameLayout menuTypeFl) {
    this.rootView = rootView;
    this.titleBCl = titleBCl;
    this.homeTitleTv = homeTitleTv;
    this.homeMenuImgv = homeMenuImgv;
    this.homeUserTv = homeUserTv;
    this.menuTypeFl = menuTypeFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params, and attaching is done by hand below;
    // with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id naming the first
    // missing view, in the order titleBCl to menuTypeFl.
    missingId: {
      id = R.id.titleBCl;
      ConstraintLayout titleBCl = ViewBindings.findChildViewById(rootView, id);
      if (titleBCl == null) {
        break missingId;
      }

      id = R.id.homeTitleTv;
      TextView homeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleTv == null) {
        break missingId;
      }

      id = R.id.homeMenuImgv;
      ImageView homeMenuImgv = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuImgv == null) {
        break missingId;
      }

      id = R.id.homeUserTv;
      TextView homeUserTv = ViewBindings.findChildViewById(rootView, id);
      if (homeUserTv == null) {
        break missingId;
      }

      id = R.id.menuTypeFl;
      FrameLayout menuTypeFl = ViewBindings.findChildViewById(rootView, id);
      if (menuTypeFl == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new HomeActivityBinding((FrameLayout) rootView, titleBCl, homeTitleTv, homeMenuImgv, homeUserTv, menuTypeFl);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the error
    // message, for example one ending in id/homeUserTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
