package com.calvera.medical.utils;

import android.content.Context;

/**
 * The older adapters' image fetcher for square images of imageSize pixels. The adapters create
 * it but load nothing through it.
 */
public class ImageDownloader {

	private final Context mContext;
	private final int mImageSize;

	public ImageDownloader(Context context, int imageSize) {
		mContext = context;
		mImageSize = imageSize;
	}
}
