package com.pridenor.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridenor.doctor.R;

/**
 * Class representing the layout file for wx page.
 *
 */
public final class ActivityWxBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Private constructor
     *
     * @param rootView
     **/
    private ActivityWxBinding(ConstraintLayout rootView) {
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
     * @return The instance {@link ActivityWxBinding}
     */
    public static ActivityWxBinding inflate(LayoutInflater layoutInflater) {
        return ActivityWxBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Get instance
     *
     * @param layoutInflater The instance {@link LayoutInflater}
     * @param parent         The instance {@link ViewGroup}
     * @param attachToParent
     * @return The instance of {@link ActivityWxBinding}
     */
    public static ActivityWxBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the result is the layout's root
        // view. Attaching is done by hand below.
        View root = layoutInflater.inflate(R.layout.activity_wx, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return ActivityWxBinding.bind(root);
    }

    /**
     * Bind view
     *
     * @param view The root view, not null
     * @return The instance of {@link ActivityWxBinding}
     */
    public static ActivityWxBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // This cast requires the layout root to be a ConstraintLayout. Any other type throws
        // ClassCastException.
        return new ActivityWxBinding((ConstraintLayout) view);
    }

}
