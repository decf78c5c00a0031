/*
 * Stand-in for ZoomPreviewPicture (com.ycjiang:ImagePreview, not served): the image loader the app
 * registers with ZoomMediaLoader; the preview pages load their pictures through it.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment context, String path, MySimpleTarget<Bitmap> simpleTarget);

    void onStop(Fragment context);

    void clearMemory(Context c);
}
