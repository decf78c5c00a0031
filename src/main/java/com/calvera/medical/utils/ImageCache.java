package com.calvera.medical.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of decoded images (the older generation's second image cache), sized as a share
 * of the app's memory.
 */
public class ImageCache {

	private final LruCache<String, Bitmap> mMemCache;

	public ImageCache(ImageCacheParams params) {
		int kb = Math.max(1, Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024));
		mMemCache = new LruCache<String, Bitmap>(kb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public void clearCache() {
		mMemCache.evictAll();
	}

	/** Settings of a cache: its name (unique name of the cache folder) and its memory share. */
	public static class ImageCacheParams {
		final String uniqueName;
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
		}

		/** Share of the app's memory, between 0.01 and 0.8. */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			memCacheSizePercent = percent;
		}
	}
}
