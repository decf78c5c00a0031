/*
 * Requests freevediolist.php with GET and the caller's parameters, and converts the JSON reply
 * into a GetFreeVideoListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetFreeVideoListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetFreeVideoListTask extends BaseApiRequestTask<GetFreeVideoListResult>{

	public GetFreeVideoListTask(Bundle params) {
		// Only the action string, the parameters and the GET method are passed up; no Context is
		// kept.
		super("freevediolist.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetFreeVideoListResult onHandleResponse(JSONObject json) throws Exception {
		return GetFreeVideoListResult.fromJsonObject(json) ;
	}

}
