/*
 * Stand-in for the Polyv VOD SDK's PolyvDevMountInfo (vendor SDK): reports the app's own
 * external files storage as the one "SD card" and calls back at once.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();
    private String internalPath;
    private String externalPath;

    public interface OnLoadCallback {
        void callback();
    }

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnLoadCallback callback, boolean reload) {
        File ext = context.getExternalFilesDir(null);
        internalPath = ext != null ? ext.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        externalPath = null;
        if (callback != null) {
            callback.callback();
        }
    }

    public boolean isSDCardAvaiable() {
        return internalPath != null || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** No removable card: empty. */
    public String getExternalSDCardPath() {
        return externalPath;
    }

    public String getInternalSDCardPath() {
        return internalPath;
    }
}
