/*
 * Sends pwd.php with POST and the caller's parameters, then parses the JSON reply into a generic
 * Result using the constructor's Context.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.Result;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class ModifyPwdTask extends BaseApiRequestTask<Result> {
	private Context mContext; 
	
	public ModifyPwdTask(Context context, Bundle params) {
		// This is one of two tasks here that use POST; SaveCourseBankTask is the other.
		super("pwd.php",params,AbstractAsyncRequestTask.RequestMethod.POST);
		mContext = context ;
	}

	@Override
	protected Result onHandleResponse(JSONObject json) throws Exception {
		return Result.fromJsonObject(json, mContext);
	}

}
