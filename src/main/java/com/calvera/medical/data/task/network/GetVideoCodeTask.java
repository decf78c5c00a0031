/*
 * Requests getvediocode.php with GET and the caller's parameters, then parses the JSON reply into
 * a GetVideoCodeResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetVideoCodeResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetVideoCodeTask extends BaseApiRequestTask<GetVideoCodeResult>{

	public GetVideoCodeTask(Bundle params) {
		// GetMajorsTask calls this same action through the token-flag constructor and parses it
		// differently.
		super("getvediocode.php",params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetVideoCodeResult onHandleResponse(JSONObject json) throws Exception {
		return GetVideoCodeResult.fromJsonObject(json);
	}
}
