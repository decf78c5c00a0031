package com.calvera.medical.data.entity.result;

import android.content.Context;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login2222.php / regin.php 的结果：{errbm:{err,errname}, user:{idu, ident, name}, err}.
 * err is the server's note on the login (kept by SchoolApp.setErr); it may be absent.
 */
public class LoginResult extends BaseData {
	private static final long serialVersionUID = 1L;

	private User user;
	private String err;

	public static LoginResult fromJsonObject(JSONObject json, Context context) throws JSONException {
		LoginResult result = new LoginResult();
		JSONObject u = json.getJSONObject("user");
		User user = new User();
		user.setIdu(u.getString("idu"));
		user.setIdent(u.optInt("ident"));
		user.setName(u.optString("name"));
		result.user = user;
		result.err = json.optString("err");
		return result;
	}

	public User getUser() {
		return user;
	}

	public String getErr() {
		return err;
	}
}
