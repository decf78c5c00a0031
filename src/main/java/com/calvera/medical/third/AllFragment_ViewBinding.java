/*
 * Binds eight views of AllFragment's layout to its fields through ButterKnife and releases them
 * again. The constructor looks up each view by id under the given root view and assigns it to the
 * fragment, and unbind clears the same fields so the fragment no longer holds views once its
 * layout is gone; each binding supports one unbind.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyGridView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent under source or
   * the view is not of the given class, so the layout must contain all eight ids.
   */
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    target.lv_ykq = Utils.findRequiredViewAsType(source, R.id.lv_ykq, "field 'lv_ykq'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.grid_ht = Utils.findRequiredViewAsType(source, R.id.grid_ht, "field 'grid_ht'", MyGridView.class);
    target.lin_ht = Utils.findRequiredViewAsType(source, R.id.lin_ht, "field 'lin_ht'", LinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.lin_newmsg = Utils.findRequiredViewAsType(source, R.id.lin_newmsg, "field 'lin_newmsg'", LinearLayout.class);
    target.iv_newmsg = Utils.findRequiredViewAsType(source, R.id.iv_newmsg, "field 'iv_newmsg'", ImageView.class);
    target.tv_newmsgtext = Utils.findRequiredViewAsType(source, R.id.tv_newmsgtext, "field 'tv_newmsgtext'", TextView.class);
  }

  @Override
  public void unbind() {
    AllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_ykq = null;
    target.refreshLayout = null;
    target.grid_ht = null;
    target.lin_ht = null;
    target.tv_more = null;
    target.lin_newmsg = null;
    target.iv_newmsg = null;
    target.tv_newmsgtext = null;
  }
}
