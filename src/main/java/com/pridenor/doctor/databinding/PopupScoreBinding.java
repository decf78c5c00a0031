/*
 * Turns the popup_score layout into a holder of typed references to its close image, guideline,
 * two linear layouts and title text. Both inflate overloads build the view tree from the layout
 * and pass its root to bind. bind looks up each required child by id and builds the holder only if
 * all five are found; otherwise it throws. getRoot returns the FrameLayout that bind was given.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class PopupScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImgv;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout ruleLl;

  @NonNull
  public final LinearLayout standardLl;

  @NonNull
  public final TextView titleTv;

  private PopupScoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImgv,
      @NonNull Guideline guideLine, @NonNull LinearLayout ruleLl,
      @NonNull LinearLayout standardLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeImgv = closeImgv;
    this.guideLine = guideLine;
    this.ruleLl = ruleLl;
    this.standardLl = standardLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout params; attaching happens
    // separately with addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupScoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing view's
    // id. Lookups run in field order, so only the first absent view is reported: if closeImgv is
    // found but guideLine is not, the message names guideLine.
    missingId: {
      id = R.id.closeImgv;
      ImageView closeImgv = ViewBindings.findChildViewById(rootView, id);
      if (closeImgv == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ruleLl;
      LinearLayout ruleLl = ViewBindings.findChildViewById(rootView, id);
      if (ruleLl == null) {
        break missingId;
      }

      id = R.id.standardLl;
      LinearLayout standardLl = ViewBindings.findChildViewById(rootView, id);
      if (standardLl == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other view type fails here with a
      // ClassCastException, not the missing-view exception.
      return new PopupScoreBinding((FrameLayout) rootView, closeImgv, guideLine, ruleLl,
          standardLl, titleTv);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
