/*
 * Finds the text, image, list and refresh-layout views of a NewMessageListActivity by id and
 * stores them in its fields, then nulls those fields on unbind. The one-argument constructor looks
 * them up under the activity window's decor view. Binding holds one target, so unbind can run only
 * once; a second call finds the target already null and throws.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMessageListActivity_ViewBinding implements Unbinder {
  private NewMessageListActivity target;

  public NewMessageListActivity_ViewBinding(NewMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageListActivity_ViewBinding(NewMessageListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // message names the field.
    target.te_qk = Utils.findRequiredViewAsType(source, R.id.te_qk, "field 'te_qk'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.te_lastmessage = Utils.findRequiredViewAsType(source, R.id.te_lastmessage, "field 'te_lastmessage'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

  }

  @Override
  public void unbind() {
    NewMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.te_qk = null;
    target.iv_back = null;
    target.recy = null;
    target.te_lastmessage = null;
    target.refreshLayout = null;
  }
}
