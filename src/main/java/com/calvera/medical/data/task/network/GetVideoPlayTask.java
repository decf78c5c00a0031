/*
 * Requests vedio.php with GET and the caller's parameters, then parses the JSON reply into a
 * GetVideoPlayResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetVideoPlayTask extends BaseApiRequestTask<GetVideoPlayResult>{

	public GetVideoPlayTask(Bundle params) {
		// GetFreeVideoPlayTask differs only in calling freevedio.php; both tasks share the same
		// result parser.
		super("vedio.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetVideoPlayResult onHandleResponse(JSONObject json) throws Exception {
		return GetVideoPlayResult.fromJsonObject(json);
	}

}
