package com.calvera.medical.utils;

import android.content.Context;

/**
 * Toasts of the older generation; they go through the app's one toast (ToastConfigUtils).
 */
public class UIUtilities {

	public static void showToast(Context context, String text) {
		ToastConfigUtils.showToast(context, text);
	}

	public static void showToast(Context context, int resId) {
		ToastConfigUtils.showToast(context, context.getString(resId));
	}
}
