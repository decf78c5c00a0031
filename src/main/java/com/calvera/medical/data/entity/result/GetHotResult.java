/*
 * Parses the home-page recommendation list from the "data" array into Hot items, each with
 * classname, id, pic and siteid. fromJsonObject_2 also passes the list to Utils.outputStream under
 * the name "hotlist" before storing it. The list lives in a static field, so setHotList on any
 * instance replaces what getHotList returns for all of them, and the latest parse wins.
 * ListDataSave separately opens a named private SharedPreferences and keeps it and its editor in
 * static fields.
 */
package com.calvera.medical.data.entity.result;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Hot;
import com.calvera.medical.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页推荐和畅销榜
 */
public class GetHotResult extends BaseData {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so it is shared by every GetHotResult instance rather than owned by one.
     */
    private static List<Hot> hotList;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    // 打开指定名称的SharedPreferences并获取编辑器
    public void ListDataSave(Context mContext, String name) {

        preferences = mContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        Log.e("TAG",
                (mContext == null ? "mContext==null" : "mContext!=null"));
    }

    public List<Hot> getHotList() {
        return hotList;
    }

    public void setHotList(List<Hot> hotList2) {
        GetHotResult.hotList = hotList2;
    }

    public static GetHotResult fromJsonObject_2(Context mContext, JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final int length = jsonArray.length();
        GetHotResult videoResult = new GetHotResult();
        List<Hot> recommend = new ArrayList<Hot>();
        for (int i = 0; i < length; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            Hot hot = new Hot();
            hot.setClassname(jo.optString("classname"));
            hot.setId(jo.optString("id"));
            hot.setPic(jo.optString("pic"));
            hot.setSiteid(jo.optString("siteid"));
            recommend.add(hot);

        }
        Utils.outputStream(mContext, recommend, "hotlist",true);
        Log.i("TAG", recommend+"&&&&&&&&&&&&&&&&");
        videoResult.setHotList(recommend);

        return videoResult;
    }

}
