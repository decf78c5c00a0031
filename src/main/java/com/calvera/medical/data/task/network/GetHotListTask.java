/*
 * Requests ishotlist.php with GET and the caller's parameters, and parses the JSON reply into a
 * GetHotlistResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetHotlistResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetHotListTask extends BaseApiRequestTask<GetHotlistResult> {

	public GetHotListTask(Bundle params) {
		// No Context is kept, since GetHotlistResult.fromJsonObject takes only the JSON.
		super("ishotlist.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetHotlistResult onHandleResponse(JSONObject json) throws Exception {
		return GetHotlistResult.fromJsonObject(json);
	}

}
