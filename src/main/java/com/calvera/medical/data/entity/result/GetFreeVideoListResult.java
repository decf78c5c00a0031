/*
 * Reads the "data" array into CouseLisen items, taking cateName, id, islisten and className from
 * each element, and stores them for getCourseList. "data" must exist and hold only objects,
 * otherwise JSONException propagates to the caller.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.CouseLisen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取免费视频列表
 */
public class GetFreeVideoListResult extends BaseData {

    private static final long serialVersionUID = 1L;

    private List<CouseLisen> courseList;

    public List<CouseLisen> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CouseLisen> courseList) {
        this.courseList = courseList;

    }

    public static GetFreeVideoListResult fromJsonObject(JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final int length = jsonArray.length();
        GetFreeVideoListResult xuankeList = new GetFreeVideoListResult();
        // Elements keep their array order, and fields absent from an element are stored as empty
        // strings, not null.
        List<CouseLisen> course = new ArrayList<CouseLisen>();
        for (int i = 0; i < length; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            CouseLisen couerse = new CouseLisen();
            couerse.setCateName(jo.optString("cateName"));
            couerse.setId(jo.optString("id"));
            couerse.setIslisten(jo.optString("islisten"));
            couerse.setClassName(jo.optString("className"));
            course.add(couerse);

        }
        xuankeList.setCourseList(course);
        return xuankeList;
    }

}
