/*
 * Stand-in for ZoomPreviewPicture (com.ycjiang:ImagePreview, not served): one picture handed to
 * the preview screen (its url and the on-screen bounds of its thumbnail).
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
