/*
 * Posts to papersave.php with the caller's parameters and parses the JSON reply into a
 * GetScoreResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetScoreResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class SaveCourseBankTask extends BaseApiRequestTask<GetScoreResult>{
	
	public SaveCourseBankTask(Bundle params) {
		// Uses POST, while the tasks that fetch paper.php use GET.
		super("papersave.php",params,AbstractAsyncRequestTask.RequestMethod.POST);
	}

	@Override
	protected GetScoreResult onHandleResponse(JSONObject json) throws Exception {
		return GetScoreResult.fromJsonObject(json);
	}

}
