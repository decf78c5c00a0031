package com.calvera.medical.utils;

import android.content.Context;

/**
 * Helpers of the older login and register screens.
 */
public class Utilities {

	/** Lower-case hex MD5 of s (the app's MyUtils.md5Hex). */
	public static String md5(String s) {
		return MyUtils.md5Hex(s);
	}

	/** The device id sent as device_token on login: the app's own device id (MyUtils.getUniqueId). */
	public static String getIMEI(Context context) {
		return MyUtils.getUniqueId(context);
	}
}
