/*
 * Connects FindPwdActivity to its layout: it finds four required views, assigns them to the
 * activity's fields and sends clicks on three views to onClicked through debounced listeners. The
 * clicked views are kept in fields so that unbind can detach their listeners. unbind works once:
 * it clears the target first, then the fields and listeners.
 */
package com.calvera.medical.fifth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View view2131362503;

  private View view2131362487;

  private View view2131364484;

  /**
   * Searches the activity's whole window, starting at its decor view.
   */
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // The captcha image is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.find_iv_yzm, "field 'find_iv_yzm' and method 'onClicked'");
    target.find_iv_yzm = Utils.castView(view, R.id.find_iv_yzm, "field 'find_iv_yzm'", ImageView.class);
    view2131362503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.find_et_account = Utils.findRequiredViewAsType(source, R.id.find_et_account, "field 'find_et_account'", EditText.class);
    target.find_et_phone = Utils.findRequiredViewAsType(source, R.id.find_et_phone, "field 'find_et_phone'", EditText.class);
    target.find_et_yzm = Utils.findRequiredViewAsType(source, R.id.find_et_yzm, "field 'find_et_yzm'", EditText.class);
    // The back and submit views are only click sources, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.find_iv_back, "method 'onClicked'");
    view2131362487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onClicked'");
    view2131364484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.find_iv_yzm = null;
    target.find_et_account = null;
    target.find_et_phone = null;
    target.find_et_yzm = null;

    view2131362503.setOnClickListener(null);
    view2131362503 = null;
    view2131362487.setOnClickListener(null);
    view2131362487 = null;
    view2131364484.setOnClickListener(null);
    view2131364484 = null;
  }
}
