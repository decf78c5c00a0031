/*
 * Calls checkversion.php with the caller's parameters and parses the JSON reply into a
 * VersionUpdateResult.
 */
package com.calvera.medical.data.task.network;

import android.os.Bundle;

import com.calvera.medical.data.entity.result.VersionUpdateResult;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class VersionUpdateTask extends BaseApiRequestTask<VersionUpdateResult>{

	public VersionUpdateTask(Bundle params) {
		// Only the action and the parameters are given; the method and the token flag are left to
		// the base-class constructor.
		super("checkversion.php", params);
	}

	@Override
	protected VersionUpdateResult onHandleResponse(JSONObject json) throws Exception {
		return VersionUpdateResult.fromJsonObject(json);
	}

}
