/*
 * Stand-in for the CC (bokecc) SDK's DWSdkStorage (vendor SDK): where the SDK keeps its strings.
 */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
