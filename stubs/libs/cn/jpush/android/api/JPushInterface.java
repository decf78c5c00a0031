/*
 * Stand-in for JPush (cn.jpush.android.api, not served): push is not available here; the calls
 * are recorded only.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean debugMode;
    public static boolean inited;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
    }
}
