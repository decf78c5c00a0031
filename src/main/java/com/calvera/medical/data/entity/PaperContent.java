/*
 * Holds one paper question parsed from JSON: ids, score, question number, base type, question
 * text, an optional Option set and a list of SmallPaper sub-questions. fromJsonObject reads the
 * scalar keys, hands the options object to Option.fromJsonObject and each element of the xiaoti
 * array to SmallPaper.fromJsonObject, then stores the results on the new instance.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperContent implements Serializable {
	private static final long serialVersionUID = -6460100962218777751L;
	private long id;// 唯一id
	private int score;// 分数
	private int title;// 题号数字
	private long qid;// 问题id
	private long fid;// 父试卷id
	private long sid;// 子试卷id
	private int base_type;
	private String question;// 问题名称
	private Option options;// 问题的选项
	private List<SmallPaper> xiaoti;

	/**
	 * 通过json对象构建
	 */
	public static PaperContent fromJsonObject(JSONObject jsonObject)
			throws JSONException {
		// The opt getters mean a missing or non-numeric numeric key leaves 0 and a missing
		// question leaves an empty string, instead of throwing.
		PaperContent pc = new PaperContent();

		pc.setId(jsonObject.optLong("id"));
		pc.setFid(jsonObject.optLong("fid"));
		pc.setQid(jsonObject.optLong("qid"));
		pc.setSid(jsonObject.optLong("sid"));
		pc.setScore(jsonObject.optInt("score"));
		pc.setTitle(jsonObject.optInt("title"));
		pc.setBase_type(jsonObject.optInt("base_type"));
		pc.setQuestion(jsonObject.optString("question"));

		// options stays null unless the key holds a JSON object; a JSON null or a non-object value
		// both skip the Option parse.
		if (!jsonObject.isNull("options")
				&& jsonObject.optJSONObject("options") != null) {
			// options
			pc.setOptions(Option.fromJsonObject(jsonObject
					.optJSONObject("options")));
		}
		JSONArray xiaotis = jsonObject.optJSONArray("xiaoti");
		// The list is always created and set, so right after this method getXiaoti returns an
		// empty list rather than null when xiaoti is absent or not an array.
		List<SmallPaper> smallPapers = new ArrayList<SmallPaper>();
		if (xiaotis != null) {
			for (int i = 0; i < xiaotis.length(); i++) {
				JSONObject sp = xiaotis.optJSONObject(i);
				SmallPaper s = SmallPaper.fromJsonObject(sp);
				smallPapers.add(s);
			}
		}
		pc.setXiaoti(smallPapers);

		return pc;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTitle() {
		return title;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public long getQid() {
		return qid;
	}

	public void setQid(long qid) {
		this.qid = qid;
	}

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public int getBase_type() {
		return base_type;
	}

	public void setBase_type(int base_type) {
		this.base_type = base_type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public Option getOptions() {
		return options;
	}

	public void setOptions(Option options) {
		this.options = options;
	}

	public List<SmallPaper> getXiaoti() {
		return xiaoti;
	}

	public void setXiaoti(List<SmallPaper> xiaoti) {
		this.xiaoti = xiaoti;
	}

}
