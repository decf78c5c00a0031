/*
 * Requests the /exam/questionlist action with the token flag set and parses the reply into an
 * ExamDetailResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.ExamDetailResult;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetExamDetailTask extends BaseApiRequestTask<ExamDetailResult> {

	public GetExamDetailTask(Bundle params) {
		// Unlike the .php actions, this path begins with a slash and names no request method.
		super("/exam/questionlist", true,params);
	}

	@Override
	protected ExamDetailResult onHandleResponse(JSONObject json) throws Exception {
		return ExamDetailResult.fromJsonObject(json);
	}
}
