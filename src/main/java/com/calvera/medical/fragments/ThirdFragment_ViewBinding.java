/*
 * Connects ThirdFragment's annotated fields and its onClicked handler to views found by id inside
 * the source view, and undoes this in unbind. The constructor fills vp, tablayout and rl_fail on
 * the target, then attaches debouncing listeners to rl_fail and post that both forward to
 * target.onClicked. It keeps the two clicked views so that unbind can detach their listeners.
 */
package com.calvera.medical.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvera.medical.R;

public class ThirdFragment_ViewBinding implements Unbinder {
    private ThirdFragment target;

    /**
     * Kept only so that unbind can remove the listeners from these views.
     */
    private View rlFailView;
    private View postView;

    public ThirdFragment_ViewBinding(final ThirdFragment target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        // A single lookup of rl_fail serves both as the target's field and as a click source.
        view = Utils.findRequiredView(source, R.id.rl_fail, "field 'rl_fail' and method 'onClicked'");
        target.rl_fail = Utils.castView(view, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
        rlFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.post, "method 'onClicked'");
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ThirdFragment target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Because these fields are set back to null, ThirdFragment's network callbacks must check
        // rl_fail for null before using it.
        target.vp = null;
        target.tablayout = null;
        target.rl_fail = null;

        rlFailView.setOnClickListener(null);
        rlFailView = null;
        postView.setOnClickListener(null);
        postView = null;
    }
}
