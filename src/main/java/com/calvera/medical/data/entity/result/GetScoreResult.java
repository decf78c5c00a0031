/*
 * Extracts a single Score from the "score" object of a response, copying manfen, score, state and
 * v as strings. The "score" object is required; its fields fall back to empty strings when absent.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Score;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScoreResult extends BaseData {
	private static final long serialVersionUID = -5270704253762770389L;
	private Score  score;

	public static GetScoreResult fromJsonObject(JSONObject jsondata)
			throws JSONException {
		GetScoreResult result = new GetScoreResult();
		JSONObject json = jsondata.getJSONObject("score");
		Score m=new Score();
		m.setManfen(json.optString("manfen"));
		m.setScore(json.optString("score"));
		m.setState(json.optString("state"));
		m.setV(json.optString("v"));

		result.setScore(m);
		return result;
	}

	public Score getScore() {
		return score;
	}

	public void setScore(Score score) {
		this.score = score;
	}
	
}
