/*
 * Stand-in for ZoomPreviewPicture (com.ycjiang:ImagePreview, not served): one page of the preview,
 * a picture fitted to the screen, loaded through ZoomMediaLoader's loader with a spinner until it
 * arrives. A tap closes the preview.
 */
package com.previewlibrary.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class BasePhotoFragment extends Fragment {
    private static final String KEY_PATH = "key_item";
    private static final String KEY_SING_FILING = "isSingleFling";

    private IThumbViewInfo beanViewInfo;
    private ImageView imageView;
    private ProgressBar loading;

    public static BasePhotoFragment getInstance(IThumbViewInfo item, boolean isSingleFling) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PATH, item);
        bundle.putBoolean(KEY_SING_FILING, isSingleFling);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(inflater.getContext());
        root.addView(loading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        beanViewInfo = args != null ? (IThumbViewInfo) args.getParcelable(KEY_PATH) : null;
        // The isSingleFling argument is stored but never read here, so a tap always closes the
        // preview. In the library, a tap on the black area closes it only when isSingleFling is
        // true.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transformOut();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transformOut();
            }
        });
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (beanViewInfo == null || loader == null) {
            loading.setVisibility(View.GONE);
            return;
        }
        loader.displayImage(this, beanViewInfo.getUrl(), new MySimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadStarted() {
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (imageView != null) {
                    if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    public IThumbViewInfo getBeanViewInfo() {
        return beanViewInfo;
    }

    private void transformOut() {
        if (getActivity() instanceof GPreviewActivity) {
            ((GPreviewActivity) getActivity()).transformOut();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.onStop(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
        loading = null;
    }
}
