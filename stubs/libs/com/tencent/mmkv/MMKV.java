/*
 * Stand-in for Tencent's MMKV (a native key-value store that can't load on the JVM): the members
 * the app calls, keeping every value in one SharedPreferences file.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private MMKV() {
    }

    /** The file of the context last initialised (a new process, or a new test's application). */
    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    /** Returns the root directory, as the real library does. */
    public static String initialize(Context context) {
        // the context itself: from attachBaseContext there is no application context of this process yet
        appContext = context;
        defaultInstance = null;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV();
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        prefs().edit().remove(key).putString(key, value).commit();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().remove(key).putBoolean(key, value).commit();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().remove(key).putInt(key, value).commit();
        return true;
    }

    public String decodeString(String key) {
        Object v = prefs().getAll().get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = prefs().getAll().get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
