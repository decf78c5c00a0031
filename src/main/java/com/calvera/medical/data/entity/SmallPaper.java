/*
 * Holds one sub-question of a paper: id, parent id, question text, its Option set and the list of
 * option key names. fromJsonObject fills them from one JSON object, reading content twice, once
 * for its key names and once through Option.fromJsonObject.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallPaper implements Serializable {
	private static final long serialVersionUID = 17710248992514008L;

	// 小题id
	private long id;
	// 父id
	private long pid;
	// 小题问题
	private String question;
	// 小题选项
	private Option content;

	/**
	 * Key names of the content object; left null when content is absent, and empty when content is
	 * an empty object.
	 */
	private List<String> small_option;

	public List<String> getSmall_option() {
		return small_option;
	}

	public void setSmall_option(List<String> small_option) {
		this.small_option = small_option;
	}

	public static SmallPaper fromJsonObject(JSONObject jsonSmallPaperObject)
			throws JSONException {
		SmallPaper sp = new SmallPaper();

		// A missing id or pid defaults to 0 and a missing question to an empty string.
		sp.setId(jsonSmallPaperObject.optLong("id"));
		sp.setPid(jsonSmallPaperObject.optLong("pid"));
		sp.setQuestion(jsonSmallPaperObject.optString("question"));

		if (!jsonSmallPaperObject.isNull("content")
				&& jsonSmallPaperObject.optJSONObject("content") != null) {
			// For content {"A":"x","B":"y"} this collects ["A", "B"] in the order names() returns
			// them.
			List<String> ops = new ArrayList<String>();
			JSONArray o = jsonSmallPaperObject.optJSONObject("content")
					.names();
			// names() is null for an empty object
			if (o != null) {
				for (int i = 0; i < o.length(); i++) {
					String opt = o.getString(i);
					ops.add(opt);
				}
			}
			sp.setSmall_option(ops);
			// option
			sp.setContent(Option.fromJsonObject(jsonSmallPaperObject
					.optJSONObject("content")));
		}

		return sp;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public Option getContent() {
		return content;
	}

	public void setContent(Option content) {
		this.content = content;
	}

}
