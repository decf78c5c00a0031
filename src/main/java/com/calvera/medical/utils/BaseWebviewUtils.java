package com.calvera.medical.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with the settings the app's H5 pages need: JavaScript, DOM storage, wide viewport.
 */
public class BaseWebviewUtils extends WebView {
    public BaseWebviewUtils(Context context) {
        super(context);
        init();
    }

    public BaseWebviewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebviewUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
