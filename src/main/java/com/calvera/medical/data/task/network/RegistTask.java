/*
 * Sends regin.php with the token flag off and parses the reply into a LoginResult, the same result
 * type and parser that LoginTask uses.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.LoginResult;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class RegistTask extends BaseApiRequestTask<LoginResult> {
	/**
	 * Kept for the LoginResult parser in onHandleResponse.
	 */
	private Context mContext ;
	
	public RegistTask(Context context, Bundle params) {
		super("regin.php", false,params);
		mContext = context ; 
	}

	@Override
	protected LoginResult onHandleResponse(JSONObject json) throws Exception {
		return LoginResult.fromJsonObject(json, mContext);
	}

}
