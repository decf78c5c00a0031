/*
 * Binds the back image and the topic list of a TopicofConversationActivity to its fields, looking
 * them up under the window's decor view unless another source view is given. Unbind nulls both
 * fields.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyListView;

public class TopicofConversationActivity_ViewBinding implements Unbinder {
  private TopicofConversationActivity target;

  public TopicofConversationActivity_ViewBinding(TopicofConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicofConversationActivity_ViewBinding(TopicofConversationActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.htlist = Utils.findRequiredViewAsType(source, R.id.htlist, "field 'htlist'", MyListView.class);
  }

  @Override
  public void unbind() {
    TopicofConversationActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.htlist = null;
  }
}
