/*
 * Reads the "brand_id" number from a JSON response into a BaseData result.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;

import org.json.JSONException;
import org.json.JSONObject;

public class PostNoteResult extends BaseData {

	private static final long serialVersionUID = -8832915603787826982L;

	private long brand_id;

	public static PostNoteResult fromJsonObject(JSONObject object)
			throws JSONException {
		PostNoteResult post = new PostNoteResult();
		// optLong yields 0 when the key is missing or not numeric, so an absent id looks the same
		// as zero.
		post.setBrand_id(object.optLong("brand_id"));

		return post;
	}

	public long getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(long brand_id) {
		this.brand_id = brand_id;
	}

}
