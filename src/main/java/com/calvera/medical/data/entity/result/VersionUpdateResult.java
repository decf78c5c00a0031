package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkversion.php 的结果。No screen reads its fields (its reader, the old home page, is gone), so only the
 * reply's envelope is checked, by BaseApiRequestTask.
 */
public class VersionUpdateResult extends BaseData {
	private static final long serialVersionUID = 1L;

	public static VersionUpdateResult fromJsonObject(JSONObject json) throws JSONException {
		return new VersionUpdateResult();
	}
}
