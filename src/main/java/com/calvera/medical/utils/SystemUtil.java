package com.calvera.medical.utils;

import android.content.Context;

/**
 * Screen unit conversion for the older title bars.
 */
public class SystemUtil {

	public static int dip2px(Context context, float dp) {
		return MoblieUtils.dp2px(context, dp);
	}
}
