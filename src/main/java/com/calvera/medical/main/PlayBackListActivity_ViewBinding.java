/*
 * Binds the listView and ivback fields of PlayBackListActivity to the views with ids listview and
 * iv_back. By default it searches under the window's decor view, or under the root that is passed
 * in. A view that is missing or of the wrong type fails with a message naming the field.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class PlayBackListActivity_ViewBinding implements Unbinder {
  private PlayBackListActivity target;

  public PlayBackListActivity_ViewBinding(PlayBackListActivity target) {
    // Searches the whole window content, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackListActivity_ViewBinding(PlayBackListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayBackListActivity target = this.target;
    // target is cleared before the fields, so unbind works once and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.ivback = null;
  }
}
