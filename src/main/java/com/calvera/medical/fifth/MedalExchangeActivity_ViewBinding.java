/*
 * Connects MedalExchangeActivity's back button and grid fields to views found under the given
 * root, which is the window's decor view by default, and clears them on unbind.
 */
package com.calvera.medical.fifth;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class MedalExchangeActivity_ViewBinding implements Unbinder {
  private MedalExchangeActivity target;

  public MedalExchangeActivity_ViewBinding(MedalExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalExchangeActivity_ViewBinding(MedalExchangeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    MedalExchangeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.grid = null;
  }
}
