/*
 * Requests vediolist.php with GET and the caller's parameters, then parses the JSON reply into a
 * GetLisenListResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetLisenListResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetXuankeCourseListTask extends BaseApiRequestTask<GetLisenListResult> {

	public GetXuankeCourseListTask(Bundle params) {
		// The action here is vediolist.php, while GetXuankeListTask calls uvlist.php.
		super("vediolist.php", params, AbstractAsyncRequestTask.RequestMethod.GET);
	}

	@Override
	protected GetLisenListResult onHandleResponse(JSONObject json) throws Exception {
		return GetLisenListResult.fromJsonObject(json);
	}

}
