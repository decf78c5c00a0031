/*
 * Binds SecondFragment's annotated fields to views found under the given root and routes eight
 * clickable views to its single onClicked handler. The constructor does all lookups at once, so it
 * must run after the layout is inflated. unbind reverses the work by clearing the fragment's
 * fields and detaching every listener. The view fields here exist so unbind can reach the views
 * whose listeners it set.
 */
package com.calvera.medical.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class SecondFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SecondFragment target;

  private View llLeixingView;

  private View llLiebiao3View;

  private View tvLianView;

  private View llZuotiView;

  private View llCuotiView;

  private View llBijiView;

  private View llSaveView;

  private View ivSearchView;

  /**
   * Every lookup is a required one, so a layout lacking any of these ids fails here rather than
   * later in the fragment; the description strings only label that failure.
   */
  public SecondFragment_ViewBinding(final SecondFragment target, View source) {
    this.target = target;

    View view;
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_cuoti = Utils.findRequiredViewAsType(source, R.id.tv_cuoti, "field 'tv_cuoti'", TextView.class);
    target.tv_biji = Utils.findRequiredViewAsType(source, R.id.tv_biji, "field 'tv_biji'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_zuotiNum = Utils.findRequiredViewAsType(source, R.id.tv_zuotiNum, "field 'tv_zuotiNum'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    // ll_leixing and ll_liebiao3 are both fields and click targets, so the found view is cast and
    // stored on the fragment and also kept here so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.ll_leixing, "field 'll_leixing' and method 'onClicked'");
    target.ll_leixing = Utils.castView(view, R.id.ll_leixing, "field 'll_leixing'", LinearLayout.class);
    llLeixingView = view;
    // The debouncing listener drops a tap that follows another too quickly and forwards the rest
    // to onClicked with the tapped view, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liebiao3, "field 'll_liebiao3' and method 'onClicked'");
    target.ll_liebiao3 = Utils.castView(view, R.id.ll_liebiao3, "field 'll_liebiao3'", LinearLayout.class);
    llLiebiao3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.iv_upordown = Utils.findRequiredViewAsType(source, R.id.iv_upordown, "field 'iv_upordown'", ImageView.class);
    // Views bound only for clicks get no fragment field; the local reference is the only handle
    // kept on them.
    view = Utils.findRequiredView(source, R.id.tv_lian, "method 'onClicked'");
    tvLianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuoti, "method 'onClicked'");
    llZuotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cuoti, "method 'onClicked'");
    llCuotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_biji, "method 'onClicked'");
    llBijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onClicked'");
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields are null, so it no longer holds the old views.
    target.tv_days = null;
    target.tv_cuoti = null;
    target.tv_biji = null;
    target.tv_save = null;
    target.tv_title = null;
    target.tv_zuotiNum = null;
    target.tv_rate = null;
    target.tv_title3 = null;
    target.ll_leixing = null;
    target.ll_liebiao3 = null;
    target.iv_upordown = null;

    // Listeners are removed so the released views no longer call back into the fragment.
    llLeixingView.setOnClickListener(null);
    llLeixingView = null;
    llLiebiao3View.setOnClickListener(null);
    llLiebiao3View = null;
    tvLianView.setOnClickListener(null);
    tvLianView = null;
    llZuotiView.setOnClickListener(null);
    llZuotiView = null;
    llCuotiView.setOnClickListener(null);
    llCuotiView = null;
    llBijiView.setOnClickListener(null);
    llBijiView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
