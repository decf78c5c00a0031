package com.calvera.medical.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per name ("UserMessage", "download", ...), read and written through
 * the instance that getInstance gives for that name (the framework keeps each file loaded once).
 */
public class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(String name) {
        sp = MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void saveint(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
