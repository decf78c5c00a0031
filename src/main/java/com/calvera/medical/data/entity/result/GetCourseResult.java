/*
 * Parses the member's course list. Each "data" element is a group with a "bigname" title and a
 * "subdata" array of courses, and every group becomes a ClassItem holding its MyCourse list. The
 * groups are collected in response order. While parsing, each group's course list is also handed
 * to Utils.outputStream with the name "list_item", so the method needs a Context and makes that
 * call once per group.
 */
package com.calvera.medical.data.entity.result;

import android.content.Context;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.ClassItem;
import com.calvera.medical.data.entity.MyCourse;
import com.calvera.medical.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取会员课程名单
 */
public class GetCourseResult extends BaseData {
	private static final long serialVersionUID = -5270704253762770389L;
	private List<ClassItem> mCourseList;

	public List<ClassItem> getmCourseList() {
		return mCourseList;
	}

	public void setmCourseList(List<ClassItem> list) {
		this.mCourseList = list;
	}

	public static GetCourseResult fromJsonObject(JSONObject jsonObject,
			Context context) throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("data");
		final int length = jsonArray.length();
		GetCourseResult couerseResult = new GetCourseResult();
		List<ClassItem> classlist = new ArrayList<ClassItem>();
		for (int i = 0; i < length; i++) {
			JSONObject bigname = jsonArray.getJSONObject(i);
			// getString and getJSONArray make "bigname" and "subdata" mandatory; a group missing
			// either aborts the whole parse with JSONException.
			String bignames = bigname.getString("bigname");
			JSONArray jsonAry=bigname.getJSONArray("subdata");
    		System.out.println("请求到的数据是"+jsonAry+"&^^^^^^^^^^^^^");
    		final int len=jsonAry.length();
    		ArrayList<MyCourse> course = new ArrayList<MyCourse>();//创建一个数组，存储各个信息
			ClassItem classes=new ClassItem();
			classes.setBigname(bignames);
    		for (int j = 0; j < len; j++) {
    			JSONObject jsonobject = jsonAry.getJSONObject(j);
    			MyCourse couerse = new MyCourse();
    			couerse.setCgstate(jsonobject.optString("cgstate"));
    			couerse.setCgstatename(jsonobject.optString("cgstatename"));
    			couerse.setClassName(jsonobject.optString("className"));
    			couerse.setPhref(jsonobject.optString("phref"));
    			couerse.setVhref(jsonobject.optString("vhref"));
    			couerse.setCid(jsonobject.optString("cid"));
    			couerse.setPaperid(jsonobject.optString("paperid"));
    			course.add(couerse);
			}
    		classes.setMyCourse(course);
			classlist.add(classes);
			
			// Called inside the loop with the same name each time, so with two groups it runs
			// twice: first with group one's courses, then with group two's.
			Utils.outputStream(context, course, "list_item", true);
			
			System.out.println("写入课程list_item++++++++++++++++++++++++++++++++++++++++++++" + course);
		}

		couerseResult.setmCourseList(classlist);
		return couerseResult;
	}
}
