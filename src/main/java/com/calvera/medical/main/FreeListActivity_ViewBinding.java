/*
 * Connects FreeListActivity's view fields to layout views by id and sends taps on iv_back to
 * target.onClicked. The unbind method later clears the fields and removes the listener.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class FreeListActivity_ViewBinding implements Unbinder {
  private FreeListActivity target;

  private View view7f0a041d;

  public FreeListActivity_ViewBinding(FreeListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FreeListActivity_ViewBinding(final FreeListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type; the string names
    // the field in that error message.
    target.recy_title = Utils.findRequiredViewAsType(source, R.id.recy_title, "field 'recy_title'", RecyclerView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.grid_mianfei = Utils.findRequiredViewAsType(source, R.id.grid_mianfei, "field 'grid_mianfei'", GridView.class);
    target.recy_subject = Utils.findRequiredViewAsType(source, R.id.recy_subject, "field 'recy_subject'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    // The clicked view is kept so unbind can later detach its listener.
    view7f0a041d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FreeListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_title = null;
    target.iv_more = null;
    target.grid_mianfei = null;
    target.recy_subject = null;
    target.viewpager = null;
    target.lin = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a041d.setOnClickListener(null);
    view7f0a041d = null;
  }
}
