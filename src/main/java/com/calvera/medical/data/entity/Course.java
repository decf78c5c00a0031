/*
 * Holds one course-list row as a serializable bean whose fields are all Strings, so each value is
 * kept exactly as set and an unset field reads null. Nothing is parsed here: turning times, years
 * or ids into numbers or dates is left to the code that reads the getters.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 选课列表一项，所有字段均为字符串。
 */
public class Course implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cag;
	private String endtime;
	private String id;
	private String paperid;
	private String siteid;
	/**
	 * startime and endtime are independent strings; nothing checks that one comes before the
	 * other.
	 */
	private String startime;
	private String title;
	private String vediocode;
	private String year;

	public String getCag() {
		return cag;
	}

	public void setCag(String cag) {
		this.cag = cag;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaperid() {
		return paperid;
	}

	public void setPaperid(String paperid) {
		this.paperid = paperid;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getStartime() {
		return startime;
	}

	public void setStartime(String startime) {
		this.startime = startime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVediocode() {
		return vediocode;
	}

	public void setVediocode(String vediocode) {
		this.vediocode = vediocode;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
