/*
 * Gives typed access to the me_activity layout: a ConstraintLayout root plus a long list of child
 * views looked up by resource id. A caller gets an instance either from the inflate overloads,
 * which build the view tree and then hand it to bind, or from bind directly on a tree it has
 * already inflated. bind fetches each required child in a fixed order and throws if any is absent.
 * So a returned instance never holds a null field. Every field is final and set once in the
 * private constructor, so the binding keeps pointing at the same views for as long as it lives.
 */
package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pridenor.doctor.R;

/**
 * Implements the AndroidX ViewBinding contract, whose only method is getRoot; everything else here
 * is a fixed reference to a view inside that root, kept for the caller so it does not repeat
 * findViewById calls.
 */
public final class MeActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers see the root through the interface
   * method while child views are reached through the public fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ad1Imgv;

  @NonNull
  public final ImageView adImgv;

  @NonNull
  public final ImageView backImgv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final ConstraintLayout detailsCl;

  @NonNull
  public final TextView detailsTv;

  @NonNull
  public final TextView dsl1Tv;

  @NonNull
  public final TextView dsl2Tv;

  @NonNull
  public final TextView dsl3Tv;

  @NonNull
  public final TextView dsl4Tv;

  /**
   * A tab layout from the DslTabLayout library; bind looks it up like any other child, so its tab
   * children must already be present in the layout XML when bind runs.
   */
  @NonNull
  public final DslTabLayout dslTablayout;

  @NonNull
  public final ImageView editImgv;

  /**
   * Both fiveBfl and fiveFl are typed as BLFrameLayout, a FrameLayout subclass from the background
   * library; bind assigns them without a check, so the layout must declare them with that class,
   * not a plain FrameLayout.
   */
  @NonNull
  public final BLFrameLayout fiveBfl;

  @NonNull
  public final BLFrameLayout fiveFl;

  @NonNull
  public final RecyclerView fiveRv;

  /**
   * A SmartRefreshLayout that, like srl further down, wraps refreshable content; the two are
   * separate views with separate ids and are looked up independently.
   */
  @NonNull
  public final SmartRefreshLayout fiveSrl;

  @NonNull
  public final TextView fiveTv;

  @NonNull
  public final TextView fourTv;

  @NonNull
  public final ConstraintLayout goCl;

  @NonNull
  public final TextView hiTv;

  @NonNull
  public final TextView idTv;

  /**
   * Declared as BLTextView rather than TextView, so callers can use the background library's extra
   * styling on it; it is still a TextView for text operations.
   */
  @NonNull
  public final BLTextView integralTv;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView meTv;

  @NonNull
  public final ImageView msgHiImgv;

  @NonNull
  public final ImageView msgLineImgv;

  @NonNull
  public final ImageView msgScrollImgv;

  @NonNull
  public final ImageView msgUserImgv;

  /**
   * The only EditText in the binding, so it is the one field here a caller can read user input
   * from.
   */
  @NonNull
  public final EditText nameEt;

  @NonNull
  public final ConstraintLayout noDataCl;

  @NonNull
  public final ImageView nodataImg4;

  @NonNull
  public final TextView oneTv;

  @NonNull
  public final ConstraintLayout qrCl;

  @NonNull
  public final ImageView qrImgv;

  @NonNull
  public final ConstraintLayout recomCl;

  @NonNull
  public final FrameLayout recommendFl;

  @NonNull
  public final FrameLayout rightFl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final FrameLayout rvFl;

  @NonNull
  public final ImageView saveImgv;

  @NonNull
  public final ScrollView scrollV;

  @NonNull
  public final TextView sixTv;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * testV and view below are typed only as View, so any widget class in the layout satisfies them
   * and callers must cast before using subclass methods.
   */
  @NonNull
  public final View testV;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView threeTv;

  @NonNull
  public final ImageView tilte5Imgv;

  @NonNull
  public final ImageView tilteImgv;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final ImageView twoImgv;

  @NonNull
  public final TextView twoTv;

  @NonNull
  public final ImageView userImgv;

  @NonNull
  public final ImageView userLineImgv;

  @NonNull
  public final TextView userTv;

  /**
   * Named view, which shadows nothing in this class but can shadow a local or parameter of the
   * same name in caller code, so refer to it as binding.view there.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView webImgv;

  @NonNull
  public final ImageView x110Imgv;

  /**
   * Private so the only way to get an instance is through bind, which guarantees that every
   * argument passed here is non-null; the parameter order must match the argument order in the
   * bind return statement exactly.
   */
  private MeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ad1Imgv,
      @NonNull ImageView adImgv, @NonNull ImageView backImgv, @NonNull TextView codeTv,
      @NonNull ConstraintLayout detailsCl, @NonNull TextView detailsTv, @NonNull TextView dsl1Tv,
      @NonNull TextView dsl2Tv, @NonNull TextView dsl3Tv, @NonNull TextView dsl4Tv,
      @NonNull DslTabLayout dslTablayout, @NonNull ImageView editImgv,
      @NonNull BLFrameLayout fiveBfl, @NonNull BLFrameLayout fiveFl, @NonNull RecyclerView fiveRv,
      @NonNull SmartRefreshLayout fiveSrl, @NonNull TextView fiveTv, @NonNull TextView fourTv,
      @NonNull ConstraintLayout goCl, @NonNull TextView hiTv, @NonNull TextView idTv,
      @NonNull BLTextView integralTv, @NonNull LinearLayout leftLl, @NonNull TextView meTv,
      @NonNull ImageView msgHiImgv, @NonNull ImageView msgLineImgv,
      @NonNull ImageView msgScrollImgv, @NonNull ImageView msgUserImgv, @NonNull EditText nameEt,
      @NonNull ConstraintLayout noDataCl, @NonNull ImageView nodataImg4, @NonNull TextView oneTv,
      @NonNull ConstraintLayout qrCl, @NonNull ImageView qrImgv, @NonNull ConstraintLayout recomCl,
      @NonNull FrameLayout recommendFl, @NonNull FrameLayout rightFl, @NonNull RecyclerView rv,
      @NonNull FrameLayout rvFl, @NonNull ImageView saveImgv, @NonNull ScrollView scrollV,
      @NonNull TextView sixTv, @NonNull SmartRefreshLayout srl, @NonNull View testV,
      @NonNull TextView textView4, @NonNull TextView threeTv, @NonNull ImageView tilte5Imgv,
      @NonNull ImageView tilteImgv, @NonNull ConstraintLayout titleCl, @NonNull ImageView twoImgv,
      @NonNull TextView twoTv, @NonNull ImageView userImgv, @NonNull ImageView userLineImgv,
      @NonNull TextView userTv, @NonNull View view, @NonNull ImageView webImgv,
      @NonNull ImageView x110Imgv) {
    // Plain field assignments with no checks; the null checks have already happened in bind, which
    // is the sole caller.
    this.rootView = rootView;
    this.ad1Imgv = ad1Imgv;
    this.adImgv = adImgv;
    this.backImgv = backImgv;
    this.codeTv = codeTv;
    this.detailsCl = detailsCl;
    this.detailsTv = detailsTv;
    this.dsl1Tv = dsl1Tv;
    this.dsl2Tv = dsl2Tv;
    this.dsl3Tv = dsl3Tv;
    this.dsl4Tv = dsl4Tv;
    this.dslTablayout = dslTablayout;
    this.editImgv = editImgv;
    this.fiveBfl = fiveBfl;
    this.fiveFl = fiveFl;
    this.fiveRv = fiveRv;
    this.fiveSrl = fiveSrl;
    this.fiveTv = fiveTv;
    this.fourTv = fourTv;
    this.goCl = goCl;
    this.hiTv = hiTv;
    this.idTv = idTv;
    this.integralTv = integralTv;
    this.leftLl = leftLl;
    this.meTv = meTv;
    this.msgHiImgv = msgHiImgv;
    this.msgLineImgv = msgLineImgv;
    this.msgScrollImgv = msgScrollImgv;
    this.msgUserImgv = msgUserImgv;
    this.nameEt = nameEt;
    this.noDataCl = noDataCl;
    this.nodataImg4 = nodataImg4;
    this.oneTv = oneTv;
    this.qrCl = qrCl;
    this.qrImgv = qrImgv;
    this.recomCl = recomCl;
    this.recommendFl = recommendFl;
    this.rightFl = rightFl;
    this.rv = rv;
    this.rvFl = rvFl;
    this.saveImgv = saveImgv;
    this.scrollV = scrollV;
    this.sixTv = sixTv;
    this.srl = srl;
    this.testV = testV;
    this.textView4 = textView4;
    this.threeTv = threeTv;
    this.tilte5Imgv = tilte5Imgv;
    this.tilteImgv = tilteImgv;
    this.titleCl = titleCl;
    this.twoImgv = twoImgv;
    this.twoTv = twoTv;
    this.userImgv = userImgv;
    this.userLineImgv = userLineImgv;
    this.userTv = userTv;
    this.view = view;
    this.webImgv = webImgv;
    this.x110Imgv = x110Imgv;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and stored, typically passed to
   * setContentView or returned from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent and without attaching, so the returned
   * root has no layout params from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it is passed to the inflater so the root's layout_* attributes are
   * resolved against it, even if attachToParent is false.
   */
  @NonNull
  public static MeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach=false and adds the view manually below, so that bind receives
    // the layout's own root rather than the parent, which LayoutInflater would return if attach
    // were true.
    View root = inflater.inflate(R.layout.me_activity, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException, because the annotation on parent is only @Nullable and nothing here
    // checks it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is validated and wrapped the same way as a tree the caller
    // supplies directly.
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated me_activity tree: the final step casts it to
   * ConstraintLayout, so passing any other view type throws ClassCastException once all child
   * lookups have passed.
   */
  @NonNull
  public static MeActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A labeled block lets any failed lookup jump straight past the return statement to the error
    // code after the block, with id still holding the resource id that was not found.
    missingId: {
      // id is assigned before each lookup rather than inline, so that after a break it names
      // exactly the view that failed, not the last one that succeeded.
      id = R.id.ad1Imgv;
      // ViewBindings.findChildViewById searches the children of rootView (and their descendants)
      // but never matches rootView itself, and it returns null when rootView is not a ViewGroup,
      // in which case this first check already fails.
      ImageView ad1Imgv = ViewBindings.findChildViewById(rootView, id);
      if (ad1Imgv == null) {
        break missingId;
      }

      id = R.id.adImgv;
      ImageView adImgv = ViewBindings.findChildViewById(rootView, id);
      if (adImgv == null) {
        break missingId;
      }

      id = R.id.backImgv;
      ImageView backImgv = ViewBindings.findChildViewById(rootView, id);
      if (backImgv == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.detailsCl;
      ConstraintLayout detailsCl = ViewBindings.findChildViewById(rootView, id);
      if (detailsCl == null) {
        break missingId;
      }

      id = R.id.detailsTv;
      TextView detailsTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsTv == null) {
        break missingId;
      }

      id = R.id.dsl1Tv;
      TextView dsl1Tv = ViewBindings.findChildViewById(rootView, id);
      if (dsl1Tv == null) {
        break missingId;
      }

      id = R.id.dsl2Tv;
      TextView dsl2Tv = ViewBindings.findChildViewById(rootView, id);
      if (dsl2Tv == null) {
        break missingId;
      }

      id = R.id.dsl3Tv;
      TextView dsl3Tv = ViewBindings.findChildViewById(rootView, id);
      if (dsl3Tv == null) {
        break missingId;
      }

      id = R.id.dsl4Tv;
      TextView dsl4Tv = ViewBindings.findChildViewById(rootView, id);
      if (dsl4Tv == null) {
        break missingId;
      }

      id = R.id.dslTablayout;
      DslTabLayout dslTablayout = ViewBindings.findChildViewById(rootView, id);
      if (dslTablayout == null) {
        break missingId;
      }

      id = R.id.editImgv;
      ImageView editImgv = ViewBindings.findChildViewById(rootView, id);
      if (editImgv == null) {
        break missingId;
      }

      // fiveBfl and fiveFl are separate ids; if the layout dropped either, bind would fail here
      // even though the other is present.
      id = R.id.fiveBfl;
      BLFrameLayout fiveBfl = ViewBindings.findChildViewById(rootView, id);
      if (fiveBfl == null) {
        break missingId;
      }

      id = R.id.fiveFl;
      BLFrameLayout fiveFl = ViewBindings.findChildViewById(rootView, id);
      if (fiveFl == null) {
        break missingId;
      }

      id = R.id.fiveRv;
      RecyclerView fiveRv = ViewBindings.findChildViewById(rootView, id);
      if (fiveRv == null) {
        break missingId;
      }

      id = R.id.fiveSrl;
      SmartRefreshLayout fiveSrl = ViewBindings.findChildViewById(rootView, id);
      if (fiveSrl == null) {
        break missingId;
      }

      id = R.id.fiveTv;
      TextView fiveTv = ViewBindings.findChildViewById(rootView, id);
      if (fiveTv == null) {
        break missingId;
      }

      id = R.id.fourTv;
      TextView fourTv = ViewBindings.findChildViewById(rootView, id);
      if (fourTv == null) {
        break missingId;
      }

      id = R.id.goCl;
      ConstraintLayout goCl = ViewBindings.findChildViewById(rootView, id);
      if (goCl == null) {
        break missingId;
      }

      id = R.id.hiTv;
      TextView hiTv = ViewBindings.findChildViewById(rootView, id);
      if (hiTv == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.integralTv;
      BLTextView integralTv = ViewBindings.findChildViewById(rootView, id);
      if (integralTv == null) {
        break missingId;
      }

      id = R.id.leftLl;
      LinearLayout leftLl = ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.meTv;
      TextView meTv = ViewBindings.findChildViewById(rootView, id);
      if (meTv == null) {
        break missingId;
      }

      id = R.id.msgHiImgv;
      ImageView msgHiImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgHiImgv == null) {
        break missingId;
      }

      id = R.id.msgLineImgv;
      ImageView msgLineImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgLineImgv == null) {
        break missingId;
      }

      id = R.id.msgScrollImgv;
      ImageView msgScrollImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgScrollImgv == null) {
        break missingId;
      }

      id = R.id.msgUserImgv;
      ImageView msgUserImgv = ViewBindings.findChildViewById(rootView, id);
      if (msgUserImgv == null) {
        break missingId;
      }

      // For example, if every view up to msgUserImgv is found but nameEt is absent, the block
      // breaks here with id equal to R.id.nameEt, and the later lookups from noDataCl onward never
      // run.
      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.noDataCl;
      ConstraintLayout noDataCl = ViewBindings.findChildViewById(rootView, id);
      if (noDataCl == null) {
        break missingId;
      }

      id = R.id.nodataImg4;
      ImageView nodataImg4 = ViewBindings.findChildViewById(rootView, id);
      if (nodataImg4 == null) {
        break missingId;
      }

      id = R.id.oneTv;
      TextView oneTv = ViewBindings.findChildViewById(rootView, id);
      if (oneTv == null) {
        break missingId;
      }

      id = R.id.qrCl;
      ConstraintLayout qrCl = ViewBindings.findChildViewById(rootView, id);
      if (qrCl == null) {
        break missingId;
      }

      id = R.id.qrImgv;
      ImageView qrImgv = ViewBindings.findChildViewById(rootView, id);
      if (qrImgv == null) {
        break missingId;
      }

      id = R.id.recomCl;
      ConstraintLayout recomCl = ViewBindings.findChildViewById(rootView, id);
      if (recomCl == null) {
        break missingId;
      }

      id = R.id.recommendFl;
      FrameLayout recommendFl = ViewBindings.findChildViewById(rootView, id);
      if (recommendFl == null) {
        break missingId;
      }

      id = R.id.rightFl;
      FrameLayout rightFl = ViewBindings.findChildViewById(rootView, id);
      if (rightFl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvFl;
      FrameLayout rvFl = ViewBindings.findChildViewById(rootView, id);
      if (rvFl == null) {
        break missingId;
      }

      id = R.id.saveImgv;
      ImageView saveImgv = ViewBindings.findChildViewById(rootView, id);
      if (saveImgv == null) {
        break missingId;
      }

      // Looked up by id like the others; bind does not check that the remaining children sit
      // inside this scroll view, only that each id exists somewhere under the root.
      id = R.id.scrollV;
      ScrollView scrollV = ViewBindings.findChildViewById(rootView, id);
      if (scrollV == null) {
        break missingId;
      }

      id = R.id.sixTv;
      TextView sixTv = ViewBindings.findChildViewById(rootView, id);
      if (sixTv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // Typed as View, so this lookup succeeds for any widget with this id; only its presence is
      // enforced.
      id = R.id.testV;
      View testV = ViewBindings.findChildViewById(rootView, id);
      if (testV == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.threeTv;
      TextView threeTv = ViewBindings.findChildViewById(rootView, id);
      if (threeTv == null) {
        break missingId;
      }

      id = R.id.tilte5Imgv;
      ImageView tilte5Imgv = ViewBindings.findChildViewById(rootView, id);
      if (tilte5Imgv == null) {
        break missingId;
      }

      id = R.id.tilteImgv;
      ImageView tilteImgv = ViewBindings.findChildViewById(rootView, id);
      if (tilteImgv == null) {
        break missingId;
      }

      id = R.id.titleCl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.twoImgv;
      ImageView twoImgv = ViewBindings.findChildViewById(rootView, id);
      if (twoImgv == null) {
        break missingId;
      }

      id = R.id.twoTv;
      TextView twoTv = ViewBindings.findChildViewById(rootView, id);
      if (twoTv == null) {
        break missingId;
      }

      id = R.id.userImgv;
      ImageView userImgv = ViewBindings.findChildViewById(rootView, id);
      if (userImgv == null) {
        break missingId;
      }

      id = R.id.userLineImgv;
      ImageView userLineImgv = ViewBindings.findChildViewById(rootView, id);
      if (userLineImgv == null) {
        break missingId;
      }

      id = R.id.userTv;
      TextView userTv = ViewBindings.findChildViewById(rootView, id);
      if (userTv == null) {
        break missingId;
      }

      // The id resource is named view as well; like testV, any widget class passes this check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.webImgv;
      ImageView webImgv = ViewBindings.findChildViewById(rootView, id);
      if (webImgv == null) {
        break missingId;
      }

      // The last required lookup; reaching past this check means all fields are non-null and the
      // constructor can be called.
      id = R.id.x110Imgv;
      ImageView x110Imgv = ViewBindings.findChildViewById(rootView, id);
      if (x110Imgv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child was found, so a wrong root
      // type is reported as ClassCastException, not as a missing view.
      return new MeActivityBinding((ConstraintLayout) rootView, ad1Imgv, adImgv, backImgv, codeTv,
          detailsCl, detailsTv, dsl1Tv, dsl2Tv, dsl3Tv, dsl4Tv, dslTablayout, editImgv, fiveBfl,
          fiveFl, fiveRv, fiveSrl, fiveTv, fourTv, goCl, hiTv, idTv, integralTv, leftLl, meTv,
          msgHiImgv, msgLineImgv, msgScrollImgv, msgUserImgv, nameEt, noDataCl, nodataImg4, oneTv,
          qrCl, qrImgv, recomCl, recommendFl, rightFl, rv, rvFl, saveImgv, scrollV, sixTv, srl,
          testV, textView4, threeTv, tilte5Imgv, tilteImgv, titleCl, twoImgv, twoTv, userImgv,
          userLineImgv, userTv, view, webImgv, x110Imgv);
    }
    // Reached only through a break, so id is always one of the R.id constants above;
    // getResourceName turns it into a string of the form package:id/entry, for instance ending in
    // id/nameEt in the earlier example.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure surfaces at bind time with the missing id
    // named, instead of later as a null dereference at some use of a field in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
