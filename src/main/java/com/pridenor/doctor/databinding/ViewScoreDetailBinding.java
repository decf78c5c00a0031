/*
 * Binds the view_score_detail layout: a LinearLayout root holding five RecyclerView and TextView
 * pairs (ask, assist, body, impression, treat), plus the nameDetailTv, nameTv, scoreTv, typeTipTv
 * and typeTv TextViews. Inflating and binding an existing tree both go through bind. bind looks up
 * fifteen children by id in a fixed order and builds the binding only if every one is present.
 * rootLl is not a separate child but the root itself, so rootLl and getRoot() return the same
 * LinearLayout.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridenor.doctor.R;

public final class ViewScoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView askRv;

  @NonNull
  public final TextView askTv;

  @NonNull
  public final RecyclerView assistRv;

  @NonNull
  public final TextView assistTv;

  @NonNull
  public final RecyclerView bodyRv;

  @NonNull
  public final TextView bodyTv;

  @NonNull
  public final RecyclerView impressionRv;

  @NonNull
  public final TextView impressionTv;

  @NonNull
  public final TextView nameDetailTv;

  @NonNull
  public final TextView nameTv;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final RecyclerView treatRv;

  @NonNull
  public final TextView treatTv;

  @NonNull
  public final TextView typeTipTv;

  @NonNull
  public final TextView typeTv;

  private ViewScoreDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView askRv,
      @NonNull TextView askTv, @NonNull RecyclerView assistRv, @NonNull TextView assistTv,
      @NonNull RecyclerView bodyRv, @NonNull TextView bodyTv, @NonNull RecyclerView impressionRv,
      @NonNull TextView impressionTv, @NonNull TextView nameDetailTv, @NonNull TextView nameTv,
      @NonNull LinearLayout rootLl, @NonNull TextView scoreTv, @NonNull RecyclerView treatRv,
      @NonNull TextView treatTv, @NonNull TextView typeTipTv, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.askRv = askRv;
    this.askTv = askTv;
    this.assistRv = assistRv;
    this.assistTv = assistTv;
    this.bodyRv = bodyRv;
    this.bodyTv = bodyTv;
    this.impressionRv = impressionRv;
    this.impressionTv = impressionTv;
    this.nameDetailTv = nameDetailTv;
    this.nameTv = nameTv;
    this.rootLl = rootLl;
    this.scoreTv = scoreTv;
    this.treatRv = treatRv;
    this.treatTv = treatTv;
    this.typeTipTv = typeTipTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root instead of the
    // parent. Attaching is done manually, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the view that was missing. For
    // example, if impressionTv is absent, the seven views found before it are discarded, nothing
    // after it is searched for, and the exception names impressionTv.
    missingId: {
      id = R.id.askRv;
      RecyclerView askRv = ViewBindings.findChildViewById(rootView, id);
      if (askRv == null) {
        break missingId;
      }

      id = R.id.askTv;
      TextView askTv = ViewBindings.findChildViewById(rootView, id);
      if (askTv == null) {
        break missingId;
      }

      id = R.id.assistRv;
      RecyclerView assistRv = ViewBindings.findChildViewById(rootView, id);
      if (assistRv == null) {
        break missingId;
      }

      id = R.id.assistTv;
      TextView assistTv = ViewBindings.findChildViewById(rootView, id);
      if (assistTv == null) {
        break missingId;
      }

      id = R.id.bodyRv;
      RecyclerView bodyRv = ViewBindings.findChildViewById(rootView, id);
      if (bodyRv == null) {
        break missingId;
      }

      id = R.id.bodyTv;
      TextView bodyTv = ViewBindings.findChildViewById(rootView, id);
      if (bodyTv == null) {
        break missingId;
      }

      id = R.id.impressionRv;
      RecyclerView impressionRv = ViewBindings.findChildViewById(rootView, id);
      if (impressionRv == null) {
        break missingId;
      }

      id = R.id.impressionTv;
      TextView impressionTv = ViewBindings.findChildViewById(rootView, id);
      if (impressionTv == null) {
        break missingId;
      }

      id = R.id.nameDetailTv;
      TextView nameDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (nameDetailTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // This step has no null check because it casts the argument itself. It throws
      // ClassCastException if the root is not a LinearLayout. Since it comes after ten successful
      // lookups, a wrong root type only shows up once those views have been found, and a missing
      // earlier view is reported first.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.treatRv;
      RecyclerView treatRv = ViewBindings.findChildViewById(rootView, id);
      if (treatRv == null) {
        break missingId;
      }

      id = R.id.treatTv;
      TextView treatTv = ViewBindings.findChildViewById(rootView, id);
      if (treatTv == null) {
        break missingId;
      }

      id = R.id.typeTipTv;
      TextView typeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTipTv == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is cast again here, giving the
      // same object already stored in rootLl.
      return new ViewScoreDetailBinding((LinearLayout) rootView, askRv, askTv, assistRv, assistTv,
          bodyRv, bodyTv, impressionRv, impressionTv, nameDetailTv, nameTv, rootLl, scoreTv, treatRv,
          treatTv, typeTipTv, typeTv);
    }
    // getResourceName converts the int id of the first missing view into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
