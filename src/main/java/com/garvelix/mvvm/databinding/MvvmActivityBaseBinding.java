/*
 * Binds the base page layout's three required views: the title-bar stub, the content frame and the
 * loading overlay. The root is cast to FrameLayout. inflate always inflates without attaching,
 * adds the root to the parent only when asked, and then calls bind. bind looks each id up in
 * order, and the first one it cannot find raises a NullPointerException that names that resource.
 */
package com.garvelix.mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvelix.mvvm.R;

public final class MvvmActivityBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub titleBarViewStub;

  @NonNull
  public final FrameLayout mvvmContentFl;

  @NonNull
  public final FrameLayout mvvmLoadingFl;

  private MvvmActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull ViewStub titleBarViewStub, @NonNull FrameLayout mvvmContentFl, @NonNull FrameLayout mvvmLoadingFl) {
    this.rootView = rootView;
    this.titleBarViewStub = titleBarViewStub;
    this.mvvmContentFl = mvvmContentFl;
    this.mvvmLoadingFl = mvvmLoadingFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false so that the parent can still supply its layout
    // params. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.mvvm_activity_base, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmActivityBaseBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw.
    missingId: {
      id = R.id.title_bar_view_stub;
      ViewStub titleBarViewStub = ViewBindings.findChildViewById(rootView, id);
      if (titleBarViewStub == null) {
        break missingId;
      }

      id = R.id.mvvmContentFl;
      FrameLayout mvvmContentFl = ViewBindings.findChildViewById(rootView, id);
      if (mvvmContentFl == null) {
        break missingId;
      }

      id = R.id.mvvmLoadingFl;
      FrameLayout mvvmLoadingFl = ViewBindings.findChildViewById(rootView, id);
      if (mvvmLoadingFl == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a FrameLayout.
      return new MvvmActivityBaseBinding((FrameLayout) rootView, titleBarViewStub, mvvmContentFl, mvvmLoadingFl);
    }
    // getResourceName gives the full package:type/name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
