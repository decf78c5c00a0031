/*
 * Binds ZxActivity's pager, tab layout and failure layout fields, and routes clicks on the failure
 * layout and the back button to onClicked. It keeps its own references to both clickable views so
 * unbind can remove their listeners after the activity's fields are cleared.
 */
package com.calvera.medical.fifth;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvera.medical.R;

public class ZxActivity_ViewBinding implements Unbinder {
  private ZxActivity target;

  private View rlFailView;

  private View ivBackView;

  public ZxActivity_ViewBinding(ZxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZxActivity_ViewBinding(final ZxActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'vp'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    // This view serves both as the rl_fail field and as a click source. The description string
    // names both roles for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_fail, "field 'rl_fail' and method 'onClicked'");
    target.rl_fail = Utils.castView(view, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    rlFailView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap on the failure layout starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    // ZxActivity has no field for iv_back, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ZxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tablayout = null;
    target.rl_fail = null;

    // Removing the listeners stops clicks from reaching the target after its fields are cleared.
    rlFailView.setOnClickListener(null);
    rlFailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
