/*
 * Turns the "data" array into VideoCode entries, reading bm, code, title and num as strings, and
 * returns them through getVideoList. A missing "data" key or an element that is not an object
 * throws JSONException. Missing fields become empty strings.
 */
package com.calvera.medical.data.entity.result;

import android.content.Context;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.VideoCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程代码
 */
public class GetVideoCodeResult extends BaseData {
    private static final long serialVersionUID = 1L;
    private Context context;

    private List<VideoCode> videoList;

    public List<VideoCode> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoCode> videoList) {
        this.videoList = videoList;
    }

    public static GetVideoCodeResult fromJsonObject(JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final int length = jsonArray.length();
        GetVideoCodeResult videoResult = new GetVideoCodeResult();
        // One VideoCode is added per element in array order, so a three-element "data" array gives
        // a three-item list and an empty one gives an empty list.
        List<VideoCode> viderecode = new ArrayList<VideoCode>();
        for (int i = 0; i < length; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            VideoCode videocode = new VideoCode();
            videocode.setBm(jo.optString("bm"));
            videocode.setCode(jo.optString("code"));
            videocode.setTitle(jo.optString("title"));
            videocode.setNum(jo.optString("num"));
            viderecode.add(videocode);

        }
        videoResult.setVideoList(viderecode);
        return videoResult;
    }

}
