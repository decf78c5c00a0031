/*
 * Binds the z4_me_score_peport layout to typed fields: a ConstraintLayout root with a back
 * ImageView, eight TextViews, a CircleProgressView and a RecyclerView. Both inflate overloads
 * build the tree and pass it to bind. bind resolves the eleven children in a fixed order and
 * returns the binding only when every one is present. A missing child ends the lookup at once and
 * raises a NullPointerException naming that id's resource.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridenor.doctor.R;
import com.pridenor.doctor.widget.CircleProgressView;

public final class Z4MeScorePeportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImgv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView peopleTv;

  @NonNull
  public final TextView useTimeTv;

  /**
   * A custom view from the app's widget package; bind requires it like the other children, so the
   * layout must hold a view of this type under this id.
   */
  @NonNull
  public final CircleProgressView cpv;

  @NonNull
  public final TextView score1Tv;

  @NonNull
  public final TextView score2Tv;

  @NonNull
  public final RecyclerView rv;

  private Z4MeScorePeportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImgv, @NonNull TextView titleTv, @NonNull TextView nameTv, @NonNull TextView detailTv, @NonNull TextView timeTv, @NonNull TextView peopleTv, @NonNull TextView useTimeTv, @NonNull CircleProgressView cpv, @NonNull TextView score1Tv, @NonNull TextView score2Tv, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.backImgv = backImgv;
    this.titleTv = titleTv;
    this.nameTv = nameTv;
    this.detailTv = detailTv;
    this.timeTv = timeTv;
    this.peopleTv = peopleTv;
    this.useTimeTv = useTimeTv;
    this.cpv = cpv;
    this.score1Tv = score1Tv;
    this.score2Tv = score2Tv;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Z4MeScorePeportBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Z4MeScorePeportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added by hand, because inflate with attach true
    // would return the parent, not this layout's root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.z4_me_score_peport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Z4MeScorePeportBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each search, so after a break it names the first child found missing; for example, a
    // layout without cpv reports R.id.cpv's name even if score1Tv is also gone.
    missingId: {
      id = R.id.backImgv;
      ImageView backImgv = ViewBindings.findChildViewById(rootView, id);
      if (backImgv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.detailTv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.peopleTv;
      TextView peopleTv = ViewBindings.findChildViewById(rootView, id);
      if (peopleTv == null) {
        break missingId;
      }

      id = R.id.useTimeTv;
      TextView useTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (useTimeTv == null) {
        break missingId;
      }

      id = R.id.cpv;
      CircleProgressView cpv = ViewBindings.findChildViewById(rootView, id);
      if (cpv == null) {
        break missingId;
      }

      id = R.id.score1Tv;
      TextView score1Tv = ViewBindings.findChildViewById(rootView, id);
      if (score1Tv == null) {
        break missingId;
      }

      id = R.id.score2Tv;
      TextView score2Tv = ViewBindings.findChildViewById(rootView, id);
      if (score2Tv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new Z4MeScorePeportBinding((ConstraintLayout) rootView, backImgv, titleTv, nameTv, detailTv, timeTv, peopleTv, useTimeTv, cpv, score1Tv, score2Tv, rv);
    }
    // getResourceName turns the numeric id into package:type/name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
