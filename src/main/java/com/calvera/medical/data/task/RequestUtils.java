/*
 * Static helpers that build the Bundle of string parameters for each API call. BaseApiRequestTask
 * sends every key as a form or query field, so the key names here must match the server's field
 * names. Methods without the create prefix play the same role.
 */
package com.calvera.medical.data.task;

import android.os.Bundle;

import com.calvera.medical.utils.Utilities;

public class RequestUtils {

	public static Bundle createParams() {
		return new Bundle();
	}
	
	public static Bundle createLoginParams(String username, String pwd, String device_id) {
		Bundle params = new Bundle();
		params.putString("uname", username);
		// The password is not sent as typed: the fixed prefix "kingadmin" is prepended and the
		// result is hashed with Utilities.md5. Login, registration and password change all do this
		// the same way, so they have to stay in step for a stored password to match.
		params.putString("pwd", Utilities.md5("kingadmin" + pwd));
		params.putString("device_token", device_id);
		return params;
	}
	
	public static Bundle createRegistParams(String phone,String pwd,String tname,
			String emails,String profession,String adr) {
		Bundle params = new Bundle();
		params.putString("phone", phone);
		params.putString("pwd", Utilities.md5("kingadmin" + pwd));
		params.putString("tname", tname);
		params.putString("emails", emails);
		params.putString("profession", profession);
		params.putString("adr", adr);
		return params;
	}
	
	public static Bundle createGetExamDetailParams(String recordid, String questionbelong) {
		Bundle params = new Bundle();
		params.putString("recordid", recordid);
		params.putString("questionbelong", questionbelong);
		return params;
	}
	
	/**
	 * Sends only "num"; the one-argument overload with the same name sends "code" instead, so
	 * which overload a caller picks decides the field.
	 */
	public static Bundle createGetVideoCodeParams(String num, String code) {
		Bundle params = new Bundle();
		params.putString("num", num);
		return params;
	}
	
	public static Bundle createGetVideoCodeParams(String code) {
		Bundle params = new Bundle();
		params.putString("code", code);
		return params;
	}
	
	public static Bundle createGetHotListParams(String cid) {
		Bundle params = new Bundle();
		params.putString("cid", cid);
		return params;
	}
	
	public static Bundle createGetFreeList(String code) {
		Bundle params = new Bundle();
		params.putString("code", code);
		return params;
	}
	
	public static Bundle createGetXuanKeListParams(String uid) {
		Bundle params = new Bundle();
		params.putString("uid", uid);
		return params;
	}
	
	public static Bundle createGetXuanKeCourseListParams(String cid) {
		Bundle params = new Bundle();
		params.putString("cid", cid);
		return params;
	}
	
	public static Bundle createModifyPwdParams(String phone, String pwd) {
		Bundle params = new Bundle();
		params.putString("phone", phone);
		params.putString("pwd", Utilities.md5("kingadmin" + pwd));
		return params;
	}
	
	public static Bundle createGetVideoPalyParams(String tid) {
		Bundle params = new Bundle();
		params.putString("tid", tid);
		return params;
	}
	
	public static Bundle checkVersion(String os_type,String app_type) {
		Bundle params = new Bundle();
		params.putString("os_type", os_type);
		params.putString("app_type", app_type);
		return params;
	}
	
	public static Bundle getCourse(String idu) {
		Bundle params = new Bundle();
		params.putString("idu", idu);
		return params;
	}
	
	public static Bundle getCourseBank(String paperid,String idu) {
		Bundle params = new Bundle();
		params.putString("paperid", paperid);
		params.putString("idu", idu);
		return params;
	}
	
	/**
	 * All four values go into the Bundle as strings; a null one becomes the text "null" only on a
	 * GET request, through String.valueOf in getHttpGet.
	 */
	public static Bundle saveCourseBank(String paperid,String starttime, String idu,String answer) {
		Bundle params = new Bundle();
		params.putString("paperid", paperid);
		params.putString("starttime", starttime);
		params.putString("idu", idu);
		params.putString("answer", answer);
		return params;
	}
}
