/*
 * Collects what is needed to play one course video from a response whose "data" object has three
 * required parts. "base" supplies the listen flag, name and course id; "nr" supplies the video
 * address and vid; "our" supplies taobao and tel. fromJsonObject fills the fields from these parts
 * and the getters expose them. If any of "data", "base", "nr" or "our" is missing, JSONException
 * is thrown.
 */
package com.calvera.medical.data.entity.result;

import android.text.TextUtils;

import com.calvera.medical.data.common.BaseData;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程名单对应课程的mvedio等
 */
public class GetVideoPlayResult extends BaseData implements Serializable{
	private static final long serialVersionUID = 1L;

	private String islisten;
	private String name;
	private String mVedioUrl;
	private String taobao;
	private String tel;
	private String courseid;
	private String vid;// video id

	@Override
	public String toString() {
		return "GetVideoPlayResult [islisten=" + islisten + ", name=" + name
				+ ", mVedioUrl=" + mVedioUrl + ", taobao=" + taobao + ", tel="
				+ tel + ", courseid=" + courseid + ", vid=" + vid
				+ ", getVid()=" + getVid() + ", getCourseid()=" + getCourseid()
				+ ", getIslisten()=" + getIslisten() + ", getName()="
				+ getName() + ", getmVedioUrl()=" + getmVedioUrl()
				+ ", getTaobao()=" + getTaobao() + ", getTel()=" + getTel()
				+ ", toString()=" + super.toString() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + "]";
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getIslisten() {
		return islisten;
	}

	public void setIslisten(String islisten) {
		this.islisten = islisten;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getmVedioUrl() {
		return mVedioUrl;
	}

	public void setmVedioUrl(String mVedioUrl) {
		this.mVedioUrl = mVedioUrl;
	}

	public String getTaobao() {
		return taobao;
	}

	public void setTaobao(String taobao) {
		this.taobao = taobao;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public static GetVideoPlayResult fromJsonObject(JSONObject jsonObject)
			throws JSONException {
		JSONObject jsonData = jsonObject.getJSONObject("data");
		JSONObject jsonBase = jsonData.getJSONObject("base");
		JSONObject jsonNr = jsonData.getJSONObject("nr");
		JSONObject jsonOur = jsonData.getJSONObject("our");
		GetVideoPlayResult videoResult = new GetVideoPlayResult();

		videoResult.setIslisten(jsonBase.optString("islisten"));
		videoResult.setName(jsonBase.optString("name"));
		// The video address prefers "mvedio", and "mvediotxt" supplies it only when "mvedio" is
		// absent or empty. For example, mvedio "" and mvediotxt "abc" give "abc".
		if (TextUtils.isEmpty(jsonNr.optString("mvedio"))) {
			videoResult.setmVedioUrl(jsonNr.optString("mvediotxt"));
		} else {
			videoResult.setmVedioUrl(jsonNr.optString("mvedio"));
		}
		videoResult.setVid(jsonNr.optString("vid"));
		videoResult.setTaobao(jsonOur.optString("taobao"));
		videoResult.setTel(jsonOur.optString("tel"));
		// courseid is read from "base", not "nr", even though it is set after the nr and our
		// fields.
		videoResult.setCourseid(jsonBase.optString("courseid"));

		return videoResult;
	}

}
