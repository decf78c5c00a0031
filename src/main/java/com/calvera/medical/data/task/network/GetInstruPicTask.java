/*
 * Requests pic.php with GET and the caller's parameters, and turns the JSON reply into a
 * GetHomePicResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetHomePicResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetInstruPicTask extends BaseApiRequestTask<GetHomePicResult> {

	public GetInstruPicTask(Bundle params) {
		super("pic.php", params, AbstractAsyncRequestTask.RequestMethod.GET);
	}
	
	 
	@Override
	protected GetHomePicResult onHandleResponse(JSONObject json) throws Exception {
		// Parsing exceptions are not caught here and leave through the throws Exception clause.
		return GetHomePicResult.fromJsonObject(json) ;
	}

}
