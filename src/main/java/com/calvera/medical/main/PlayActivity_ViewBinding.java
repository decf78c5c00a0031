/*
 * Binds PlayActivity's six view fields by ID and connects the iv_back view's clicks to the
 * activity's onClicked method. The back view is kept in a field so unbind can remove its listener
 * as well as clearing the fields.
 */
package com.calvera.medical.main;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.calvera.medical.R;

public class PlayActivity_ViewBinding implements Unbinder {
    private PlayActivity target;

    private View ivBackView;

    public PlayActivity_ViewBinding(PlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the click listener created below keeps a reference to it.
     */
    public PlayActivity_ViewBinding(final PlayActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.grid_mianfei = Utils.findRequiredViewAsType(source, R.id.grid_mianfei, "field 'grid_mianfei'", GridView.class);
        target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
        // The torlevo_video_view ID fills the videoView field, so the field name and the ID
        // differ.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.torlevo_video_view, "field 'videoView'", PolyvVideoView.class);
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.rl_viewlayout, "field 'viewLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClicked'");
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
        // double tap on back calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PlayActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_title2 = null;
        target.grid_mianfei = null;
        target.re_title = null;
        target.videoView = null;
        target.viewLayout = null;

        // Removes the listener so the view no longer holds a path back to the activity's
        // onClicked.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
