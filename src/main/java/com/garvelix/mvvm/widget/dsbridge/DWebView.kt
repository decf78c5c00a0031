/*
 * @JvmOverloads gives the (context) and (context, attrs) constructors, the second being what
 * layout inflation calls; both run the same init block, so every instance gets these settings.
 */
package com.garvelix.mvvm.widget.dsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The pages' WebView: JavaScript and DOM storage on.
 */
@SuppressLint("SetJavaScriptEnabled")
class DWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
