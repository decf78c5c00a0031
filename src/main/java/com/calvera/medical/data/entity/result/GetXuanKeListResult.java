/*
 * Turns a JSON response whose "data" array holds course records into a list of Course objects
 * carried by a BaseData result. fromJsonObject walks the array in index order, copies nine string
 * fields from each item into a new Course and stores the finished list through the setter, so list
 * order matches array order.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Course;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetXuanKeListResult extends BaseData {
	private static final long serialVersionUID = 1;
	private List<Course> courseList;

	public List<Course> getCourseList() {
		return this.courseList;
	}

	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
	}

	public static GetXuanKeListResult fromJsonObject(JSONObject object)
			throws JSONException {
		// getJSONArray throws JSONException when "data" is absent or not an array; an empty array
		// yields an empty, non-null list.
		JSONArray jArray = object.getJSONArray("data");
		
		int len = jArray.length();
		
		GetXuanKeListResult xuankeList = new GetXuanKeListResult();
		
		List<Course> courseList = new ArrayList<Course>();
		
		JSONObject jItem;
		
		Course course;
		
		for(int i = 0; i < len; i++){
			jItem = jArray.getJSONObject(i);
			
			course = new Course();
			// optString does not throw for a missing key, so an item lacking some fields still
			// becomes a Course; only a non-object element fails, at getJSONObject.
			course.setCag(jItem.optString("cag"));
			course.setEndtime(jItem.optString("endtime"));
			course.setId(jItem.optString("id"));
			course.setPaperid(jItem.optString("paperid"));
			course.setSiteid(jItem.optString("siteid"));
			course.setStartime(jItem.optString("startime"));
			course.setTitle(jItem.optString("title"));
			course.setVediocode(jItem.optString("vediocode"));
			course.setYear(jItem.optString("year"));
			
			courseList.add(course);	
		}
		
		xuankeList.setCourseList(courseList);
		
		return xuankeList;
	}
	
}
