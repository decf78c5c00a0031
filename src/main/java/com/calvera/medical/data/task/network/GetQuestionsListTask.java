/*
 * Requests paper.php with GET and the caller's parameters, and parses the JSON reply into a
 * GetQuestionsListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetQuestionsListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetQuestionsListTask extends BaseApiRequestTask<GetQuestionsListResult> {
	
	public GetQuestionsListTask(Bundle params) {
		// Uses the same action and method as GetCourseBankTask, but a different result class reads
		// the reply.
		super("paper.php",params,AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetQuestionsListResult onHandleResponse(JSONObject json) throws Exception  {
		return GetQuestionsListResult.fromJsonObject(json);
	}
}
