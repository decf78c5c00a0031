package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvelix.mvvm.widget.dsbridge.DWebView;
import com.pridenor.doctor.R;

/**
 * Class representing the layout file for web page.
 *
 */
public final class ActivityWebBinding implements ViewBinding {

    public final FrameLayout fl;
    public final DWebView web;
    public final ProgressBar webPb;
    private final FrameLayout rootView;

    /**
     * Private constructor
     *
     * @param rootView
     * @param fl
     * @param web
     * @param webPb
     **/
    private ActivityWebBinding(FrameLayout rootView, FrameLayout fl, DWebView web, ProgressBar webPb) {
        this.rootView = rootView;
        this.fl = fl;
        this.web = web;
        this.webPb = webPb;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Get instance
     *
     * @param layoutInflater {@link LayoutInflater}
     * @return The instance {@link ActivityWebBinding}
     */
    public static ActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return ActivityWebBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Get instance
     *
     * @param layoutInflater The instance {@link LayoutInflater}
     * @param parent         The instance {@link ViewGroup}
     * @param attachToParent
     * @return The instance of {@link ActivityWebBinding}
     */
    public static ActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the view returned is the layout root, which
        // bind expects, and not the parent.
        View root = layoutInflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return ActivityWebBinding.bind(root);
    }

    /**
     * Bind view
     *
     * @param view The root view, not null
     * @return The instance of {@link ActivityWebBinding}
     */
    public static ActivityWebBinding bind(View view) {
        int id;
        // id always holds the last id looked up. If a child is absent, the checks stop at that
        // first null, and the error below names exactly that view.
        missingId:
        {
            id = R.id.fl;
            FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (fl != null) {
                id = R.id.web;
                DWebView web = (DWebView) ViewBindings.findChildViewById(view, id);
                if (web != null) {
                    id = R.id.webPb;
                    ProgressBar webPb = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (webPb != null) {
                        // The root must be a FrameLayout, and each child must match its declared
                        // type, or the casts throw ClassCastException.
                        return new ActivityWebBinding((FrameLayout) view, fl, web, webPb);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. The numeric id is turned into its
        // resource name so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
