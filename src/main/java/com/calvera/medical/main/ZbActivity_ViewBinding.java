/*
 * Connects ZbActivity's nine view fields to views in its layout and later disconnects them. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * searches the given view and assigns each field by id, requiring the view to exist with the
 * listed type, so the view with id web must be a BaseWebviewUtils. unbind drops the activity
 * reference first and then nulls every field, so calling it twice throws IllegalStateException
 * instead of clearing again.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.BaseWebviewUtils;

public class ZbActivity_ViewBinding implements Unbinder {
  private ZbActivity target;

  @UiThread
  public ZbActivity_ViewBinding(ZbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZbActivity_ViewBinding(ZbActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", BaseWebviewUtils.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.iv_playback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'iv_playback'", ImageView.class);
    target.fl_VideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_VideoContainer, "field 'fl_VideoContainer'", FrameLayout.class);
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    target.iv_failimg = Utils.findRequiredViewAsType(source, R.id.iv_failimg, "field 'iv_failimg'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.iv_close = null;
    target.tv_title = null;
    target.lin = null;
    target.iv_playback = null;
    target.fl_VideoContainer = null;
    target.rl_fail = null;
    target.iv_failimg = null;
    target.iv_share = null;
  }
}
