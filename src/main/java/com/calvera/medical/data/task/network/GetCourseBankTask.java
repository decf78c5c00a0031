/*
 * Requests paper.php with GET and the caller's parameters, then builds a GetCourseBankResult from
 * the JSON reply.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetCourseBankResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetCourseBankTask extends BaseApiRequestTask<GetCourseBankResult> {
	
	public GetCourseBankTask(Bundle params) {
		// Uses the same action and method as GetQuestionsListTask; only the parser in
		// onHandleResponse differs.
		super("paper.php",params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetCourseBankResult onHandleResponse(JSONObject json) throws Exception {
		return GetCourseBankResult.fromJsonObject(json);
	}
}
