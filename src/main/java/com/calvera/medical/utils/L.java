package com.calvera.medical.utils;

import android.util.Log;

/**
 * Logging of the older generation, tagged with the caller's class name. d/i/w only log when
 * setDebug(true) (SchoolApp sets it from the manifest's "debug" meta-data); errors always log.
 */
public class L {

	private static boolean sDebug;

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	private static String tag(Object owner) {
		if (owner instanceof Class) {
			return ((Class<?>) owner).getSimpleName();
		}
		return owner == null ? "L" : owner.getClass().getSimpleName();
	}

	public static void d(Object owner, String msg) {
		if (sDebug) {
			Log.d(tag(owner), String.valueOf(msg));
		}
	}

	public static void i(Class<?> owner, String msg) {
		if (sDebug) {
			Log.i(tag(owner), String.valueOf(msg));
		}
	}

	public static void w(Object owner, String msg) {
		if (sDebug) {
			Log.w(tag(owner), String.valueOf(msg));
		}
	}

	public static void e(Object owner, String msg) {
		Log.e(tag(owner), String.valueOf(msg));
	}

	public static void e(Object owner, Exception e) {
		Log.e(tag(owner), String.valueOf(e), e);
	}
}
