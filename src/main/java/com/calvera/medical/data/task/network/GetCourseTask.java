/*
 * Fetches cg.php with GET and the given parameters, then turns the JSON reply into a
 * GetCourseResult, passing along the Context captured by the constructor.
 */
package com.calvera.medical.data.task.network;

import android.content.Context;
import android.os.Bundle;

import com.calvera.medical.data.entity.result.GetCourseResult;
import com.calvera.medical.data.task.AbstractAsyncRequestTask;
import com.calvera.medical.data.task.BaseApiRequestTask;

import org.json.JSONObject;

public class GetCourseTask extends BaseApiRequestTask<GetCourseResult>{

	/**
	 * Package-private and set once in the constructor, because onHandleResponse needs it for
	 * parsing.
	 */
	Context mContext ;
	 
	public GetCourseTask(Context context, Bundle params) {
		super("cg.php",params,AbstractAsyncRequestTask.RequestMethod.GET);
		mContext = context ;
	}

	@Override
	protected GetCourseResult onHandleResponse(JSONObject json) throws Exception {
		return GetCourseResult.fromJsonObject(json, mContext);
	}
	
	
	
}
