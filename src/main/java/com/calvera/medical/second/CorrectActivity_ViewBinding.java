/*
 * Connects CorrectActivity to its layout by finding the clear icon, search field and result list
 * under the window's decor view and storing them in the activity's fields. Clicks on the back,
 * clear and search views are routed to onClicked through debouncing listeners. unbind reverses
 * this by clearing the fields and detaching the listeners, and it may be called only once.
 */
package com.calvera.medical.second;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class CorrectActivity_ViewBinding implements Unbinder {
  private CorrectActivity target;

  private View ivQuitView;

  private View ivBackView;

  private View tvSearchView;

  /**
   * Uses the activity's decor view as the root, so the content view must already be set.
   */
  public CorrectActivity_ViewBinding(CorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorrectActivity_ViewBinding(final CorrectActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view throws, and this description names the field and the method
    // in the error.
    view = Utils.findRequiredView(source, R.id.iv_quit, "field 'iv_quit' and method 'onClicked'");
    target.iv_quit = Utils.castView(view, R.id.iv_quit, "field 'iv_quit'", ImageView.class);
    ivQuitView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.lv_zixun = Utils.findRequiredViewAsType(source, R.id.lv_zixun, "field 'lv_zixun'", ListView.class);
    // The back and search views have no field in the activity; only their references are kept
    // here, so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CorrectActivity target = this.target;
    // A second call fails here because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_quit = null;
    target.et_search = null;
    target.lv_zixun = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ivQuitView.setOnClickListener(null);
    ivQuitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
