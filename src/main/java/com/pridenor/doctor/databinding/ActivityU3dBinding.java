package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridenor.doctor.R;

/**
 * Class representing the layout file for u3d page.
 *
 */
public final class ActivityU3dBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Private constructor
     *
     * @param rootView
     **/
    private ActivityU3dBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Get instance
     *
     * @param layoutInflater {@link LayoutInflater}
     * @return The instance {@link ActivityU3dBinding}
     */
    public static ActivityU3dBinding inflate(LayoutInflater layoutInflater) {
        return ActivityU3dBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Get instance
     *
     * @param layoutInflater The instance {@link LayoutInflater}
     * @param parent         The instance {@link ViewGroup}
     * @param attachToParent
     * @return The instance of {@link ActivityU3dBinding}
     */
    public static ActivityU3dBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the returned view is the
        // layout's own root and not the parent. Attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.activity_u3d, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return ActivityU3dBinding.bind(root);
    }

    /**
     * Bind view
     *
     * @param view The root view, not null
     * @return The instance of {@link ActivityU3dBinding}
     */
    public static ActivityU3dBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // This cast requires the layout root to be a ConstraintLayout. Any other view type throws
        // ClassCastException.
        return new ActivityU3dBinding((ConstraintLayout) view);
    }

}
