/*
 * Converts the "data" array into FreeVideo entries, copying five string fields from each element
 * through fromJsonObject; getFreeList returns the result. A missing "data" key or a non-object
 * element throws JSONException. Missing fields inside an element become empty strings.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.FreeVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取免费列表
 */
public class GetFreeListResult extends BaseData {
    private static final long serialVersionUID = 1L;
    private List<FreeVideo> freeList;
    public List<FreeVideo> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<FreeVideo> freeList) {
        this.freeList = freeList;
    }

    public static GetFreeListResult fromJsonObject(JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final int length = jsonArray.length();
        GetFreeListResult videoResult = new GetFreeListResult();
        // One FreeVideo is added per element, in array order; an empty "data" array yields an
        // empty list rather than null.
        List<FreeVideo> reand = new ArrayList<FreeVideo>();
        for (int i = 0; i < length; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            FreeVideo freevideo = new FreeVideo();
            freevideo.setBigcag(jo.optString("bigcag"));
            freevideo.setCid(jo.optString("cid"));
            freevideo.setSubcag(jo.optString("subcag"));
            freevideo.setTid(jo.optString("tid"));
            freevideo.setPicurl(jo.optString("picurl"));
            reand.add(freevideo);

        }
        videoResult.setFreeList(reand);
        return videoResult;
    }

}
