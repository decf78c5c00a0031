/*
 * Binds views from a DailyTestActivity layout to the activity's fields and sends clicks on nine
 * views to its single onClicked method. The one-argument constructor searches the window's decor
 * view. The two-argument constructor does the work: each lookup throws if the id is missing or the
 * view has the wrong type, and each clickable view is also kept in a private field. unbind
 * reverses both steps once: it nulls the activity's view fields and detaches every listener
 * through those kept references.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class DailyTestActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DailyTestActivity target;

  /**
   * Each view* field holds a view that got a click listener, so unbind can detach it without going
   * through the activity, whose fields it nulls first.
   */
  private View viewLlLeixing;

  private View viewIvBack;

  private View viewTvNext;

  private View viewTvForward;

  private View viewGroup3;

  private View viewGroup2;

  private View viewGroup4;

  private View viewGroup1;

  private View viewGroup5;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public DailyTestActivity_ViewBinding(DailyTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The quoted strings only name the field or method in the exception thrown when a required view
   * is absent or has the wrong type.
   */
  public DailyTestActivity_ViewBinding(final DailyTestActivity target, View source) {
    this.target = target;

    View view;
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'vp'", ViewPager.class);
    // ll_leixing is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_leixing, "field 'll_leixing' and method 'onClicked'");
    target.ll_leixing = Utils.castView(view, R.id.ll_leixing, "field 'll_leixing'", LinearLayout.class);
    viewLlLeixing = view;
    // The debouncing listener drops a click that follows another in quick succession and passes
    // the rest to onClicked with the clicked view, which must tell sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_upordown = Utils.findRequiredViewAsType(source, R.id.iv_upordown, "field 'iv_upordown'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
    // The remaining eight views only get listeners; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onClicked'");
    viewTvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group3, "method 'onClicked'");
    viewGroup3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group2, "method 'onClicked'");
    viewGroup2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group4, "method 'onClicked'");
    viewGroup4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group1, "method 'onClicked'");
    viewGroup1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group5, "method 'onClicked'");
    viewGroup5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DailyTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img4 = null;
    target.text4 = null;
    target.vp = null;
    target.ll_leixing = null;
    target.tv_title = null;
    target.iv_upordown = null;
    target.submit = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable.
    viewLlLeixing.setOnClickListener(null);
    viewLlLeixing = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvForward.setOnClickListener(null);
    viewTvForward = null;
    viewGroup3.setOnClickListener(null);
    viewGroup3 = null;
    viewGroup2.setOnClickListener(null);
    viewGroup2 = null;
    viewGroup4.setOnClickListener(null);
    viewGroup4 = null;
    viewGroup1.setOnClickListener(null);
    viewGroup1 = null;
    viewGroup5.setOnClickListener(null);
    viewGroup5 = null;
  }
}
