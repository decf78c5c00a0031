/*
 * Binds the views of the popup_common_dialog1 layout, whose root is a FrameLayout, to typed public
 * fields. The inflate methods inflate the layout, optionally add it to a parent, then pass the
 * root to bind, which looks up each required child and throws if any is absent. The constructor is
 * private, so a binding only comes from inflate or bind, with every field set once.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.pridenor.doctor.R;

public final class PopupCommonDialog1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final View lineV;

  @NonNull
  public final View lineV1;

  @NonNull
  public final BLTextView oneTv;

  @NonNull
  public final BLTextView singleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * A ConstraintLayout Group: changing its visibility applies to all the views it references.
   */
  @NonNull
  public final Group twoCvGrop;

  @NonNull
  public final BLTextView twoTv;

  /**
   * Only reached from bind after every lookup has succeeded, so no field is ever null.
   */
  private PopupCommonDialog1Binding(@NonNull FrameLayout rootView, @NonNull TextView detailTv,
      @NonNull View lineV, @NonNull View lineV1, @NonNull BLTextView oneTv,
      @NonNull BLTextView singleTv, @NonNull TextView titleTv, @NonNull Group twoCvGrop,
      @NonNull BLTextView twoTv) {
    this.rootView = rootView;
    this.detailTv = detailTv;
    this.lineV = lineV;
    this.lineV1 = lineV1;
    this.oneTv = oneTv;
    this.singleTv = singleTv;
    this.titleTv = titleTv;
    this.twoCvGrop = twoCvGrop;
    this.twoTv = twoTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCommonDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the layout root is returned rather than the parent, while a
    // non-null parent still lets the root's layout params be built. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.popup_common_dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCommonDialog1Binding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // Any break skips the constructor and falls through to the error path, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.detailTv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.lineV;
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.lineV1;
      View lineV1 = ViewBindings.findChildViewById(rootView, id);
      if (lineV1 == null) {
        break missingId;
      }

      id = R.id.oneTv;
      BLTextView oneTv = ViewBindings.findChildViewById(rootView, id);
      if (oneTv == null) {
        break missingId;
      }

      id = R.id.singleTv;
      BLTextView singleTv = ViewBindings.findChildViewById(rootView, id);
      if (singleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.twoCvGrop;
      Group twoCvGrop = ViewBindings.findChildViewById(rootView, id);
      if (twoCvGrop == null) {
        break missingId;
      }

      id = R.id.twoTv;
      BLTextView twoTv = ViewBindings.findChildViewById(rootView, id);
      if (twoTv == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a FrameLayout; any other root type throws
      // ClassCastException.
      return new PopupCommonDialog1Binding((FrameLayout) rootView, detailTv, lineV, lineV1, oneTv,
          singleTv, titleTv, twoCvGrop, twoTv);
    }
    // Turns the int ID into a readable name, e.g. com.pridenor.doctor:id/twoTv when the last
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
