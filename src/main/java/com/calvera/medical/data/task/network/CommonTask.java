/*
 * Runs an action and token flag chosen by the caller, and parses whatever JSON comes back into a
 * generic Result.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.Result;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class CommonTask extends BaseApiRequestTask<Result>{

	/**
	 * Kept so that the response parser receives the Context given at construction.
	 */
	Context mContext ;
	
	public CommonTask(Context context, String action, Boolean isToken, Bundle params) {
		super(action, isToken, params);
		mContext = context ;
	}

	@Override
	protected Result onHandleResponse(JSONObject json) throws Exception {
		return Result.fromJsonObject(json, mContext);
	}

}
