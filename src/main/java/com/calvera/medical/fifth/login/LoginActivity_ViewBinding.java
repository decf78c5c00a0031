/*
 * Wires the login screen's views and clicks for LoginActivity. The constructor looks up the four
 * input fields and tv_getsms by id and sets each on the target. It routes taps on tv_getsms,
 * iv_back, tv_login, tv_cz and tv_forget to the target's single onClick(View), which tells them
 * apart by id. unbind later clears every field and listener it set.
 */
package com.calvera.medical.fifth.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

/**
 * Binds the login screen's @BindView fields and routes the five @OnClick ids to onClick(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewTvGetsms;

  private View viewTvLogin;

  private View viewTvCz;

  private View viewTvForget;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's decor view, so the ids must be in its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description when the id is absent or of another type, so
    // a layout change fails here rather than later.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.iv_yzm = Utils.findRequiredViewAsType(source, R.id.iv_yzm, "field 'iv_yzm'", ImageView.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // tv_getsms is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_getsms, "field 'tv_getsms' and method 'onClick'");
    target.tv_getsms = Utils.castView(view, R.id.tv_getsms, "field 'tv_getsms'", TextView.class);
    viewTvGetsms = view;
    // The debouncing listener ignores a second tap that arrives before the first one's reset, so
    // one tap sends one code request or login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cz, "method 'onClick'");
    viewTvCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding cleared even if a later step fails.
    this.target = null;

    target.et_account = null;
    target.iv_yzm = null;
    target.et_yzm = null;
    target.et_pwd = null;
    target.tv_getsms = null;

    // Detaching the listeners lets the views stop holding the activity through the anonymous
    // classes.
    viewTvGetsms.setOnClickListener(null);
    viewTvGetsms = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvCz.setOnClickListener(null);
    viewTvCz = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
  }
}
