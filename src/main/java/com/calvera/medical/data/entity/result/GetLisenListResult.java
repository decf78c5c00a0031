/*
 * Reads only the first group of the "data" array. That group's "bigcag" becomes the result's
 * title, and each entry of its "subdata" array becomes a CouseLisen. Later groups in "data" are
 * ignored.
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
 * 获取选课列表
 */
public class GetLisenListResult extends BaseData {

    private static final long serialVersionUID = 1L;
    private String bigcag;
    private List<CouseLisen> courseList;

    public String getBigcag() {
        return bigcag;
    }

    public void setBigcag(String bigcag) {
        this.bigcag = bigcag;
    }

    public List<CouseLisen> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CouseLisen> courseList) {
        this.courseList = courseList;

    }

    public static GetLisenListResult fromJsonObject(JSONObject jsonObject)
            throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        jsonArray.length();
        GetLisenListResult xuankeList = new GetLisenListResult();
        // An empty "data" array makes getJSONObject(0) throw JSONException, so at least one group
        // is required.
        JSONObject bigcag = jsonArray.getJSONObject(0);

        xuankeList.setBigcag(bigcag.optString("bigcag"));
         JSONArray jsonAry = bigcag.getJSONArray("subdata");

        List<CouseLisen> course = new ArrayList<CouseLisen>();
        for (int i = 0; i < jsonAry.length(); i++) {
            JSONObject xuanbk = jsonAry.getJSONObject(i);
            CouseLisen couerse = new CouseLisen();
            // The keys are remapped: subcag fills cateName and tid fills id. A subdata entry
            // {"subcag": "A", "tid": "7"} therefore gives cateName "A" and id "7", and islisten
            // and className stay unset.
            couerse.setCateName(xuanbk.optString("subcag"));
            couerse.setId(xuanbk.optString("tid"));
            course.add(couerse);
        }
        xuankeList.setCourseList(course);
        return xuankeList;
    }

}
