/*
 * Returns a result with no fields of its own. fromJsonObject throws JSONException when "msglist"
 * is missing or is not an array.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页推荐和畅销榜
 */
public class GetHotlistResult extends BaseData {
    private static final long serialVersionUID = 1L;

    public static GetHotlistResult fromJsonObject(JSONObject jsonObject)
            throws JSONException {
        // 仅校验 msglist 存在，内容未解析
        jsonObject.getJSONArray("msglist");
        return new GetHotlistResult();
    }

}
