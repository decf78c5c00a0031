/*
 * Preview screen from the image-preview library, shown with its own layout and a black status bar
 * that is set when the base class asks for the layout.
 */
package com.calvera.medical.utils;

import android.graphics.Color;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;
import com.previewlibrary.GPreviewActivity;

/**
 * 预览图
 */
public class ImageLookActivity extends GPreviewActivity {
    @Override
    public int setContentLayout() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        return R.layout.activity_image_look;
    }

}
