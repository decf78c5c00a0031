/*
 * Stand-in for Fresco's SimpleDraweeView (served, but native): an ImageView that loads the URI it
 * is given through Glide.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Needs no prior Fresco.initialize call, unlike Fresco's view, which throws when it is created
 * before Fresco is set up.
 */
public class SimpleDraweeView extends AppCompatImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            super.setImageURI(null);
            return;
        }
        Glide.with(getContext()).load(uri).into(this);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
