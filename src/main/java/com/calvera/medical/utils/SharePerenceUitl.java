/*
 * Reads and writes string values in a named, app-private SharedPreferences file, and defines key
 * names for the user's login details.
 */
package com.calvera.medical.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePerenceUtils
 */
public class SharePerenceUitl {

    public final static String SHARE_FILE_USER = "user_info";

    /**
     * 用户信息，用于登录的key值
     */
    public final static String USERNAME_SP = "username";
    public final static String PASSWORD_SP = "password";

    /**
     * The file is looked up by name on every call, so each getter and setter takes the file name
     * as an argument.
     */
    private static SharedPreferences getSharePref(Context context, String pfName) {
        SharedPreferences SharP = context.getSharedPreferences(pfName,
                Context.MODE_PRIVATE);
        return SharP;
    }

    public static String getStrValueByKey(Context context, String perence,
            String key) {
        SharedPreferences perencePrefix = getSharePref(context, perence);
        // A missing key reads as an empty string, not null.
        return perencePrefix.getString(key, "");
    }

    public static void setStrValueByKey(Context context, String perence,
            String key, String value) {
        SharedPreferences perencePrefix = getSharePref(context, perence);
        SharedPreferences.Editor edi = perencePrefix.edit();
        edi.putString(key, value);
        // commit() writes synchronously, and its success result is discarded.
        edi.commit();
    }

}
