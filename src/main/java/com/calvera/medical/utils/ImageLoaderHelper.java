package com.calvera.medical.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Universal Image Loader instance of the older generation; configured with defaults here if
 * SchoolApp has not configured it yet.
 */
public class ImageLoaderHelper {

	public static ImageLoader getInstance(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}
}
