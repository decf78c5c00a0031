package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvelix.mvvm.widget.dsbridge.DWebView;
import com.pridenor.doctor.R;

/**
 * Class representing the layout file for web page.
 *
 */
public final class ActivityWebLandscapeBinding implements ViewBinding {

    public final ImageView backImgv;
    public final DWebView web;
    private final FrameLayout rootView;

    /**
     * Private constructor
     *
     * @param rootView
     * @param backImgv
     * @param web
     **/
    private ActivityWebLandscapeBinding(FrameLayout rootView, ImageView backImgv, DWebView web) {
        this.rootView = rootView;
        this.backImgv = backImgv;
        this.web = web;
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
     * @return The instance {@link ActivityWebLandscapeBinding}
     */
    public static ActivityWebLandscapeBinding inflate(LayoutInflater layoutInflater) {
        return ActivityWebLandscapeBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Get instance
     *
     * @param layoutInflater The instance {@link LayoutInflater}
     * @param parent         The instance {@link ViewGroup}
     * @param attachToParent
     * @return The instance of {@link ActivityWebLandscapeBinding}
     */
    public static ActivityWebLandscapeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the view returned is the layout root, which
        // bind expects, and not the parent.
        View root = layoutInflater.inflate(R.layout.activity_web_landscape, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return ActivityWebLandscapeBinding.bind(root);
    }

    /**
     * Bind view
     *
     * @param view The root view, not null
     * @return The instance of {@link ActivityWebLandscapeBinding}
     */
    public static ActivityWebLandscapeBinding bind(View view) {
        int id;
        // id always holds the last id looked up. The nested checks stop at the first absent child,
        // so the error below names the view that is missing.
        missingId:
        {
            id = R.id.backImgv;
            ImageView backImgv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (backImgv != null) {
                id = R.id.web;
                DWebView web = (DWebView) ViewBindings.findChildViewById(view, id);
                if (web != null) {
                    // The root must be a FrameLayout, and each child must match its declared type,
                    // or the casts throw ClassCastException.
                    return new ActivityWebLandscapeBinding((FrameLayout) view, backImgv, web);
                }
            }
        }
        // This is reached only after a null lookup. It converts the id into a readable resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

}
