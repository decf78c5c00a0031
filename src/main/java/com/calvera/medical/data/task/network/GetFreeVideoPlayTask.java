/*
 * Requests freevedio.php with GET and the caller's parameters, then parses the JSON reply into a
 * GetVideoPlayResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetFreeVideoPlayTask extends BaseApiRequestTask<GetVideoPlayResult>{

	public GetFreeVideoPlayTask(Bundle params) {
		super("freevedio.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetVideoPlayResult onHandleResponse(JSONObject json) throws Exception {
		// GetVideoPlayTask shares this parser but calls vedio.php instead.
		return GetVideoPlayResult.fromJsonObject(json);
	}

}
