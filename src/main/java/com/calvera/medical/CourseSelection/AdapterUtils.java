/*
 * Keeps one process-wide map from string keys to SeletionThreeAdapter instances, so code that
 * holds only a key can make the matching list redraw.
 */
package com.calvera.medical.CourseSelection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterUtils {
    private static volatile AdapterUtils mInstance;
    /**
     * A later put under a key that is already present replaces the earlier adapter.
     */
    private Map<String, SeletionThreeAdapter> adapterMap = new ConcurrentHashMap<>();

    public static AdapterUtils getInstance() {
        if (mInstance == null) {
            synchronized (AdapterUtils.class) {
                mInstance = new AdapterUtils();
            }
        }
        return mInstance;
    }

    public void addAdapter(String key, SeletionThreeAdapter adapter) {
        adapterMap.put(key, adapter);
    }
    public void removeAdapter(String key) {
        // 根据key从Map中移除对应的适配器
        adapterMap.remove(key);
    }


    /**
     * Scans the keys for an exact equals match and redraws that one adapter; an unknown key does
     * nothing.
     */
    public void notifyUpdate(String key) {
        for(String mkey : adapterMap.keySet()){
            if(mkey.equals(key)){
                if (adapterMap.get(mkey)!=null){
                    adapterMap.get(mkey).notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
