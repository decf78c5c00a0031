/*
 * Extracts the "errname" text from the "errbm" object of a JSON response into a BaseData result
 * that carries it as a description.
 */
package com.calvera.medical.data.entity.result;

import android.content.Context;

import com.calvera.medical.data.common.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends BaseData{

	private static final long serialVersionUID = 4589864214556926931L;
	private String desc;
	private Context context;

	public static Result fromJsonObject(JSONObject object,Context context) throws JSONException {
		// The response must contain an "errbm" object, and getString then throws JSONException if
		// it has no "errname".
		JSONObject jsonResult = object.optJSONObject("errbm");
		Result result = new Result();
		result.setDesc(jsonResult.getString("errname"));
		return result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
