/*
 * Requests feelist.php with GET and the caller's parameters, and parses the JSON reply into a
 * GetFreeListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetFreeListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetFeeListTask extends BaseApiRequestTask<GetFreeListResult>{

	public GetFeeListTask(Bundle params) {
		// GetFreeListTask reads its freelist.php replies with this same result class.
		super("feelist.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetFreeListResult onHandleResponse(JSONObject json) throws Exception {
		return GetFreeListResult.fromJsonObject(json);
	}

}
