/*
 * Binds the z4_me_score_item layout: a ConstraintLayout root containing a plain View, three
 * TextViews and a nested ConstraintLayout, topCl. Both inflate overloads feed the inflated root
 * into bind. bind looks the five children up in order and builds the binding only when all exist;
 * otherwise it throws, naming the first one missing.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class Z4MeScoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView tip1Tv;

  @NonNull
  public final TextView tipTv;

  /**
   * Found by id among the root's children, so unlike rootView this is a separate, nested
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout topCl;

  private Z4MeScoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineV,
      @NonNull TextView scoreTv, @NonNull TextView tip1Tv, @NonNull TextView tipTv,
      @NonNull ConstraintLayout topCl) {
    this.rootView = rootView;
    this.lineV = lineV;
    this.scoreTv = scoreTv;
    this.tip1Tv = tip1Tv;
    this.tipTv = tipTv;
    this.topCl = topCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Z4MeScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Z4MeScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attaching is done manually below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.z4_me_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Z4MeScoreItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view. For example, if
    // tip1Tv is absent, lineV and scoreTv are found and dropped, tipTv and topCl are never
    // searched for, and the error names tip1Tv.
    missingId: {
      id = R.id.lineV;
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.tip1Tv;
      TextView tip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tip1Tv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.topCl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a ConstraintLayout.
      return new Z4MeScoreItemBinding((ConstraintLayout) rootView, lineV, scoreTv, tip1Tv, tipTv,
          topCl);
    }
    // getResourceName turns the missing view's int id into its package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
