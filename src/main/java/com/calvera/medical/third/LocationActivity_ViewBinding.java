/*
 * Binds LocationActivity's back arrow and list to its fields through ButterKnife and sends
 * back-arrow clicks to onclicked. unbind clears both fields and detaches that listener, and it
 * throws if called a second time.
 */
package com.calvera.medical.third;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyListView;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View view7f09023d;

  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is a single view that serves as both field and click target, so it is found
    // once, cast for the field, and kept for later removal of its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", MyListView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.list = null;

    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
  }
}
