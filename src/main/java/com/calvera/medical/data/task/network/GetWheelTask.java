/*
 * Requests wheel.php with GET and the caller's parameters, and builds a GetWheelResult from the
 * JSON reply.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetWheelResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetWheelTask extends BaseApiRequestTask<GetWheelResult>{

	public GetWheelTask(Bundle params) {
		super("wheel.php", params ,AbstractAsyncRequestTask.RequestMethod.GET) ;
	}

	@Override
	protected GetWheelResult onHandleResponse(JSONObject json) throws Exception {
		// Exceptions from parsing propagate unchanged through the throws Exception clause.
		return GetWheelResult.fromJsonObject(json);
	}

	
}
