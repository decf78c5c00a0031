/*
 * Requests freelist.php with GET and the caller's parameters, then parses the JSON reply into a
 * GetFreeListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetFreeListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetFreeListTask extends BaseApiRequestTask<GetFreeListResult>{

	public GetFreeListTask(Bundle params) {
		super("freelist.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetFreeListResult onHandleResponse(JSONObject json) throws Exception {
		// Parsing errors are not caught here; they leave the method through its throws Exception
		// clause.
		return GetFreeListResult.fromJsonObject(json);
	}

}
