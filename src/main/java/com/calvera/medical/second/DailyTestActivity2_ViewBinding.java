/*
 * Connects DailyTestActivity2 to its layout: it fills the four view fields and gives eight
 * clickable views a debouncing listener that forwards to onClicked. unbind reverses this. It
 * clears the fields and detaches each listener, and a second call throws.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class DailyTestActivity2_ViewBinding implements Unbinder {
  private DailyTestActivity2 target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View view2131362845;

  private View view2131364539;

  private View view2131364494;

  private View view2131362612;

  private View view2131362611;

  private View view2131362613;

  private View view2131362610;

  private View view2131362614;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set.
   */
  public DailyTestActivity2_ViewBinding(DailyTestActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyTestActivity2_ViewBinding(final DailyTestActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or has another type.
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'vp'", ViewPager.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    view2131362845 = view;
    // The debouncing listener ignores a rapid second click until the first has been handled, so
    // onClicked cannot start the same action twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClicked'");
    view2131364539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onClicked'");
    view2131364494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group3, "method 'onClicked'");
    view2131362612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group2, "method 'onClicked'");
    view2131362611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group4, "method 'onClicked'");
    view2131362613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group1, "method 'onClicked'");
    view2131362610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group5, "method 'onClicked'");
    view2131362614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and cleared first, so the null check that follows turns a repeated unbind
    // into an IllegalStateException.
    DailyTestActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img4 = null;
    target.text4 = null;
    target.vp = null;
    target.submit = null;

    // Removing the listeners lets the views drop their references to the activity, since each
    // listener calls back into target.
    view2131362845.setOnClickListener(null);
    view2131362845 = null;
    view2131364539.setOnClickListener(null);
    view2131364539 = null;
    view2131364494.setOnClickListener(null);
    view2131364494 = null;
    view2131362612.setOnClickListener(null);
    view2131362612 = null;
    view2131362611.setOnClickListener(null);
    view2131362611 = null;
    view2131362613.setOnClickListener(null);
    view2131362613 = null;
    view2131362610.setOnClickListener(null);
    view2131362610 = null;
    view2131362614.setOnClickListener(null);
    view2131362614 = null;
  }
}
