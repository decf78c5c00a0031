package com.calvera.medical.utils;

/**
 * The one holder of the older generation's ImageCache: SchoolApp adds it, the old MainActivity
 * clears it when it closes.
 */
public class ImageLoadManager {

	private static final ImageLoadManager sInstance = new ImageLoadManager();
	private ImageCache mImageCache;

	public static ImageLoadManager instance() {
		return sInstance;
	}

	public void addImageCache(ImageCache.ImageCacheParams params) {
		mImageCache = new ImageCache(params);
	}

	public void clearCache() {
		if (mImageCache != null) {
			mImageCache.clearCache();
		}
	}
}
