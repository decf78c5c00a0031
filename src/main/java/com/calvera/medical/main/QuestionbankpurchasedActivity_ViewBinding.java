/*
 * Connects QuestionbankpurchasedActivity's five view fields to views in its layout and later
 * disconnects them. The one-argument constructor searches the window's decor view. The
 * two-argument one searches the given view and assigns each field by id, requiring the view to
 * exist with the stated type. unbind drops the activity reference and then nulls each field.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

public class QuestionbankpurchasedActivity_ViewBinding implements Unbinder {
  private QuestionbankpurchasedActivity target;

  @UiThread
  public QuestionbankpurchasedActivity_ViewBinding(QuestionbankpurchasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionbankpurchasedActivity_ViewBinding(QuestionbankpurchasedActivity target,
      View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.lin_notilist = Utils.findRequiredViewAsType(source, R.id.lin_notilist, "field 'lin_notilist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionbankpurchasedActivity target = this.target;
    // Because target is nulled just below, a second unbind call fails here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.iv_close = null;
    target.iv_reload = null;
    target.btn_back = null;
    target.lin_notilist = null;
  }
}
