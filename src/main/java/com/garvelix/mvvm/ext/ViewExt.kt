package com.garvelix.mvvm.ext

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

private const val DEBOUNCE_MS = 500L

/**
 * Click listener that ignores a second click on the same view within 500 ms.
 */
fun View.setDebounceClickListener(block: (View) -> Unit) {
    var last = -DEBOUNCE_MS // the first click always counts, even right after boot
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= DEBOUNCE_MS) {
            last = now
            block(v)
        }
    }
}

fun Context.getColorM(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Loads an image URL with Glide; circle crops it round, skipCache bypasses the memory and disk
 * caches (for images that change under the same URL, such as the user's avatar).
 */
fun ImageView.load(
    url: String?,
    placeholder: Int,
    error: Int,
    circle: Boolean = false,
    skipCache: Boolean = false
) {
    var request = Glide.with(this).load(url).placeholder(placeholder).error(error)
    if (circle) request = request.circleCrop()
    if (skipCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
    request.into(this)
}
