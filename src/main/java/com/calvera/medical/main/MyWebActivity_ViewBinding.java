/*
 * Fills MyWebActivity's seven view fields by looking up each ID in a view tree and clears them
 * again in unbind. Each lookup fails with the quoted field name if the view is missing or has
 * another type.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvera.medical.R;
import com.calvera.medical.utils.BaseWebviewUtils;

public class MyWebActivity_ViewBinding implements Unbinder {
    private MyWebActivity target;

    /**
     * Uses the activity window's decor view, so this form can only be used after the layout has
     * been set.
     */
    public MyWebActivity_ViewBinding(MyWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWebActivity_ViewBinding(MyWebActivity target, View source) {
        this.target = target;

        // The tv_title ID fills the tvtitle field, so the field name and the ID differ.
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", BaseWebviewUtils.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
        target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
        target.iv_playback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'iv_playback'", ImageView.class);
        target.fl_VideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_VideoContainer, "field 'fl_VideoContainer'", FrameLayout.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyWebActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
        target.iv_close = null;
        target.tvtitle = null;
        target.lin = null;
        target.iv_playback = null;
        target.fl_VideoContainer = null;
        target.iv_share = null;
    }
}
