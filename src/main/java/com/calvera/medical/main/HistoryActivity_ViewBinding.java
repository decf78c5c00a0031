/*
 * Fills HistoryActivity's view fields by id when constructed and sets them back to null on unbind.
 * The ids match the @BindView annotations in HistoryActivity.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;

/**
 * The activity being bound; it is held until unbind clears it.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * before this is constructed.
   */
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here immediately.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_now = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tv_now'", TextView.class);
    target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tv_last'", TextView.class);
    target.lin_video = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'lin_video'", LinearLayout.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    // v_video and v_zb are plain View fields, so they need no type cast.
    target.v_video = Utils.findRequiredView(source, R.id.v_video, "field 'v_video'");
    target.recy_now = Utils.findRequiredViewAsType(source, R.id.recy_now, "field 'recy_now'", RecyclerView.class);
    target.recy_last = Utils.findRequiredViewAsType(source, R.id.recy_last, "field 'recy_last'", RecyclerView.class);
    target.tv_zb = Utils.findRequiredViewAsType(source, R.id.tv_zb, "field 'tv_zb'", TextView.class);
    target.lin_zb = Utils.findRequiredViewAsType(source, R.id.lin_zb, "field 'lin_zb'", LinearLayout.class);
    target.v_zb = Utils.findRequiredView(source, R.id.v_zb, "field 'v_zb'");
    target.recy_zbonow = Utils.findRequiredViewAsType(source, R.id.recy_zbonow, "field 'recy_zbonow'", RecyclerView.class);
    target.recy_zbolast = Utils.findRequiredViewAsType(source, R.id.recy_zbolast, "field 'recy_zbolast'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the activity no longer holds references to its views after
    // unbinding.
    target.iv_back = null;
    target.tv_empty = null;
    target.tv_now = null;
    target.tv_last = null;
    target.lin_video = null;
    target.tv_video = null;
    target.v_video = null;
    target.recy_now = null;
    target.recy_last = null;
    target.tv_zb = null;
    target.lin_zb = null;
    target.v_zb = null;
    target.recy_zbonow = null;
    target.recy_zbolast = null;
  }
}
