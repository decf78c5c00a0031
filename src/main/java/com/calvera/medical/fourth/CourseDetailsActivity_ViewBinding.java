/*
 * Binds a CourseDetailsActivity to its layout with Butter Knife. The constructor looks up seven
 * required views into the activity's fields and wires the back and reload views to its onClicked.
 * unbind clears those fields and both listeners, and it throws if called a second time.
 */
package com.calvera.medical.fourth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  private CourseDetailsActivity target;

  private View ivBackView;

  private View tvReloadView;

  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Takes the window's decor view as the root for all lookups, so the content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must hold all of these views.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", NestedScrollView.class);
    target.ll_reload = Utils.findRequiredViewAsType(source, R.id.ll_reload, "field 'll_reload'", LinearLayout.class);
    target.ll_nocoursesatpresent = Utils.findRequiredViewAsType(source, R.id.ll_nocoursesatpresent, "field 'll_nocoursesatpresent'", LinearLayout.class);
    target.ac_rec_list = Utils.findRequiredViewAsType(source, R.id.ac_rec_list, "field 'ac_rec_list'", RecyclerView.class);
    // The back and reload views are kept only in this binding, since the activity has no field for
    // them, so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    // The listener is debounced, so a repeat tap in quick succession is ignored. Both views call
    // the same onClicked and pass the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onClicked'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // target doubles as the bound flag. The first unbind sets it to null, so a repeated unbind
    // throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tvtitle = null;
    target.img = null;
    target.sc = null;
    target.ll_reload = null;
    target.ll_nocoursesatpresent = null;
    target.ac_rec_list = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
