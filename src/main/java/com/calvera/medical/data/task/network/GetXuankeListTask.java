/*
 * Requests uvlist.php with GET and the caller's parameters, and parses the JSON reply into a
 * GetXuanKeListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetXuanKeListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetXuankeListTask extends BaseApiRequestTask<GetXuanKeListResult>{

	public GetXuankeListTask(Bundle params) {
		super("uvlist.php", params, AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetXuanKeListResult onHandleResponse(JSONObject json) throws Exception {
		// No Context is needed, because this parser takes only the JSON.
		return GetXuanKeListResult.fromJsonObject(json);
	}

}
