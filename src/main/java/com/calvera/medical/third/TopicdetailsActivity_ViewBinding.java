/*
 * Fills the ten view fields of a TopicdetailsActivity with views looked up by id under a source
 * view, which by default is the activity window's decor view. The fields are the back button,
 * detail images and texts, an intro block, a list and a refresh layout. No listeners are attached
 * here. Unbind only nulls the fields and the stored target.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TopicdetailsActivity_ViewBinding implements Unbinder {
  private TopicdetailsActivity target;

  public TopicdetailsActivity_ViewBinding(TopicdetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicdetailsActivity_ViewBinding(TopicdetailsActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ht_details_img = Utils.findRequiredViewAsType(source, R.id.ht_details_img, "field 'ht_details_img'", ImageView.class);
    target.ht_details_name = Utils.findRequiredViewAsType(source, R.id.ht_details_name, "field 'ht_details_name'", TextView.class);
    target.ht_details_peoples = Utils.findRequiredViewAsType(source, R.id.ht_details_peoples, "field 'ht_details_peoples'", TextView.class);
    target.ht_details_zcr = Utils.findRequiredViewAsType(source, R.id.ht_details_zcr, "field 'ht_details_zcr'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", LinearLayout.class);
    target.intro_text = Utils.findRequiredViewAsType(source, R.id.intro_text, "field 'intro_text'", TextView.class);
    target.mylist = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'mylist'", MyListView.class);
    target.ht_img = Utils.findRequiredViewAsType(source, R.id.ht_img, "field 'ht_img'", ImageView.class);
    // refreshLayout is typed as the RefreshLayout interface, so the lookup checks only that the
    // view implements it, not its concrete class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicdetailsActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ht_details_img = null;
    target.ht_details_name = null;
    target.ht_details_peoples = null;
    target.ht_details_zcr = null;
    target.intro = null;
    target.intro_text = null;
    target.mylist = null;
    target.ht_img = null;
    target.refreshLayout = null;
  }
}
