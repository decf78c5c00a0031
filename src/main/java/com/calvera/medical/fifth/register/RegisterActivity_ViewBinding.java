/*
 * Connects a RegisterActivity to its layout with Butter Knife. The constructor looks up each
 * required view under a root view and stores the input fields and two of the clickable views in
 * the activity's fields. It also sends clicks from four views to the activity's onClicked. unbind
 * reverses this by clearing those fields and listeners, and it can succeed only once per binding.
 */
package com.calvera.medical.fifth.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  private View ivYzmView;

  private View tvGetsmsView;

  private View ivBackView;

  private View tvRegisterView;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set or the required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_imyzm = Utils.findRequiredViewAsType(source, R.id.et_imyzm, "field 'et_imyzm'", EditText.class);
    // The same view both fills the iv_yzm field and gets a click listener, so it is looked up once
    // and then cast for the field; ivYzmView keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_yzm, "field 'iv_yzm' and method 'onClicked'");
    target.iv_yzm = Utils.castView(view, R.id.iv_yzm, "field 'iv_yzm'", ImageView.class);
    ivYzmView = view;
    // Each listener is debounced, so a second tap in quick succession is dropped. All four views
    // share onClicked, which gets the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getsms, "field 'tv_getsms' and method 'onClicked'");
    target.tv_getsms = Utils.castView(view, R.id.tv_getsms, "field 'tv_getsms'", TextView.class);
    tvGetsmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // iv_back and tv_register have no field in the activity, so this binding's own field is the
    // only reference used later to remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails fast here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_phone = null;
    target.et_imyzm = null;
    target.iv_yzm = null;
    target.et_yzm = null;
    target.tv_getsms = null;
    target.et_pwd = null;

    // Removing the listeners drops the anonymous classes, so the views no longer keep a reference
    // to the activity through them.
    ivYzmView.setOnClickListener(null);
    ivYzmView = null;
    tvGetsmsView.setOnClickListener(null);
    tvGetsmsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
