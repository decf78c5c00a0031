/*
 * Binds a TestActivity to its layout with Butter Knife. The constructor fills ten activity fields
 * from required views found under the root, including a MyListView. It routes clicks from the
 * submit, restart and back views through debounced listeners to onClicked. unbind nulls those
 * fields, detaches the three listeners, and can run only once per binding.
 */
package com.calvera.medical.fourth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyListView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View tvSubmitView;

  private View tvRestartView;

  private View ivBackView;

  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // lv is cast to MyListView, so the layout's lv element must be that class or the lookup
    // throws.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_myscore = Utils.findRequiredViewAsType(source, R.id.tv_myscore, "field 'tv_myscore'", TextView.class);
    // tv_submit is both a field and a click source, so it is found once, cast for the field, and
    // kept in tvSubmitView for unbind. tv_restart goes through the same steps.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // All three listeners call onClicked with the tapped view, and rapid repeat taps are dropped
    // by the debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tv_daojishi = Utils.findRequiredViewAsType(source, R.id.tv_daojishi, "field 'tv_daojishi'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onClicked'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // iv_back has no activity field and is reached later only through ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tv_title2 = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_score = null;
    target.tv_myscore = null;
    target.tv_submit = null;
    target.tv_daojishi = null;
    target.ll_top = null;
    target.tv_restart = null;

    // Views are detached from their listeners so they no longer reach the activity through the
    // anonymous classes.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
