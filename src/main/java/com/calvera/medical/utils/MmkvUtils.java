/*
 * Thin wrapper over MMKV's default store for string, boolean and int values, reached through a
 * lazily created shared instance.
 */
package com.calvera.medical.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {


    public static MmkvUtils mInstance;
    public static MmkvUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MmkvUtils();
        }
        return mInstance;
    }

    private final MMKV mmkv;

    /**
     * Requires MMKV to be initialized first; the constructor is public, so extra wrappers can
     * exist, all using the default store.
     */
    public MmkvUtils() {
        mmkv = MMKV.defaultMMKV();
    }

    public  void  setValues(String key, String values){
        mmkv.encode(key,values);
    }

    public  void  setBolValues(String key, boolean values){
        mmkv.encode(key,values);
    }
    public  boolean getBolValues(String key, boolean defaultValue){
       return mmkv.decodeBool(key,defaultValue);
    }
    public  String getValues(String key){
        return mmkv.decodeString(key);
    }
    /**
     * 保存int值变量
     */
    public void setInt(String key, int value) {
        mmkv.encode(key,value);
    }

    /**
     * 获取int值变量
     */
    public int getInt(String key, int d) {
        // d is returned when the key has no stored value.
        return mmkv.decodeInt(key,d);
    }

    /**
     * 删除值
     */
    public void removeValues(String keyString) {
        mmkv.remove(keyString);
    }


}
