/*
 * Sends the login2222.php action with the token flag off and parses the reply into a LoginResult,
 * passing the Context kept from construction.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.LoginResult;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class LoginTask extends BaseApiRequestTask<LoginResult>{

	/**
	 * Set once in the constructor for use in onHandleResponse.
	 */
	private Context mContext ; 

	public LoginTask(Context context, Bundle params) {
		super("login2222.php", false,params);
		mContext = context ;
	}
	
	@Override
	protected LoginResult onHandleResponse(JSONObject json) throws Exception {
		return LoginResult.fromJsonObject(json, mContext);
	}
	
	
}
