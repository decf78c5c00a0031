/*
 * Parses "data" into CouseLisen items with cateName, id, islisten and className, for
 * getCourseList. The bigcag field is not filled by fromJsonObject and stays null unless setBigcag
 * is called.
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
 * 获取视频列表
 */
public class GetVideoListResult extends BaseData {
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

	public static GetVideoListResult fromJsonObject(JSONObject jsonObject)
			throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		final int length = jsonArray.length();
		GetVideoListResult xuankeList = new GetVideoListResult();
		// Each element must be a JSON object or getJSONObject throws. Fields absent from an
		// element become empty strings, and the order follows the array.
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
