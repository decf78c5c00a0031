/*
 * Holds a paper's answering time, which the static factory reads from the "time" key of the
 * paperInfo object.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷信息（paper.php 的 "paperInfo"）。time 为答题时长，单位分钟。
 */
public class PaperInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int time;

	/**
	 * A missing "time" gives 0.
	 */
	public static PaperInfo fromJsonObject(JSONObject jsonObject)
			throws JSONException {
		PaperInfo info = new PaperInfo();
		// optInt also converts a numeric string, so "30" gives 30 minutes.
		info.setTime(jsonObject.optInt("time"));
		return info;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
