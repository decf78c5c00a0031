/*
 * Stand-in for ZoomPreviewPicture (com.ycjiang:ImagePreview, not served): the target a media
 * loader reports an image load to.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget<T> {
    void onResourceReady(T resource);

    void onLoadStarted();

    void onLoadFailed(Drawable errorDrawable);
}
