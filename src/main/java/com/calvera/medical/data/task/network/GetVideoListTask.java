/*
 * Requests tjvediolist.php with GET and the caller's parameters, and converts the JSON reply into
 * a GetVideoListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetVideoListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetVideoListTask extends BaseApiRequestTask<GetVideoListResult>{

	public GetVideoListTask(Bundle params) {
		super("tjvediolist.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetVideoListResult onHandleResponse(JSONObject json) throws Exception {
		// The result class alone decides how the list is read; this method only forwards the JSON.
		return GetVideoListResult.fromJsonObject(json);
	}

}
