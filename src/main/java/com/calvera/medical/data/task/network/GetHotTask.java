/*
 * Requests ishot.php with GET and the caller's parameters, then builds a GetHotResult from the
 * reply using the Context given to the constructor.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetHotResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetHotTask extends BaseApiRequestTask<GetHotResult> {

	Context mContext ;
	
	public GetHotTask(Context context, Bundle params) {
		super("ishot.php", params,AbstractAsyncRequestTask.RequestMethod.GET);
		mContext = context ;
	}

	@Override
	protected GetHotResult onHandleResponse(JSONObject json) throws Exception {
		// The argument order is Context then JSON, the reverse of the other parsers here that take
		// a Context.
		return GetHotResult.fromJsonObject_2(mContext, json) ;
	}

}
