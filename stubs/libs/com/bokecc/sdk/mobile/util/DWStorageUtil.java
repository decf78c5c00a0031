/*
 * Stand-in for the CC (bokecc) SDK's DWStorageUtil (vendor SDK): holds the app's storage.
 */
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {
    private static DWSdkStorage storage;

    public static void setDWSdkStorage(DWSdkStorage s) {
        storage = s;
    }

    public static DWSdkStorage getDWSdkStorage() {
        return storage;
    }
}
