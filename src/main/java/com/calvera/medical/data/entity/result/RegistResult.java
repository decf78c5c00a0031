/*
 * Builds a registration result from a JSON response, keeping the "token", "msg" and "register"
 * strings. The token field is read and written through the AccessToken accessors, not accessors
 * named after the field.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistResult extends BaseData{

	private static final long serialVersionUID = -8832915603787826982L;
	
	private String token;
	private String msg;
	private String register;
	
	
	public static RegistResult fromJsonObject(JSONObject object) throws JSONException {
		
		RegistResult regist = new RegistResult();
		
		// getString throws JSONException if any of the three keys is missing, so parsing fails as
		// a whole instead of returning a partly filled result.
		regist.setAccessToken(object.getString("token"));
		regist.setMsg(object.getString("msg"));
		regist.setRegister(object.getString("register"));
		
		return regist;
	}


	public String getAccessToken() {
		return token;
	}


	public void setAccessToken(String accessToken) {
		this.token = accessToken;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public String getRegister() {
		return register;
	}


	public void setRegister(String register) {
		this.register = register;
	}
	
}
