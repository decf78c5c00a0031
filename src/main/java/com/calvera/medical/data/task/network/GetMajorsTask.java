/*
 * Calls getvediocode.php with the token flag off and parses the reply into a GetMajorsResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetMajorsResult;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetMajorsTask extends BaseApiRequestTask<GetMajorsResult>{

	public GetMajorsTask(Bundle params) {
		// GetVideoCodeTask calls the same action through the request-method constructor instead.
		super("getvediocode.php",false,params);
	}

	@Override
	protected GetMajorsResult onHandleResponse(JSONObject json) throws Exception {
		return GetMajorsResult.fromJsonObject(json);
	}

	
}
