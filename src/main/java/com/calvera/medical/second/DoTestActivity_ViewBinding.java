/*
 * Binds DoTestActivity's list view and sends back-button clicks to its onClicked method; unbind
 * nulls the field and detaches the listener, and a second unbind throws.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class DoTestActivity_ViewBinding implements Unbinder {
  private DoTestActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View viewIvBack;

  public DoTestActivity_ViewBinding(DoTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoTestActivity_ViewBinding(final DoTestActivity target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks before calling onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DoTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
