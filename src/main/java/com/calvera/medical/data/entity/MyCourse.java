/*
 * Holds one course entry as ten strings, including its links, paper ids, cid, px and picture;
 * ClassItem keeps a list of these under a bigname. It has no parsing code, so instances are filled
 * through the setters, and toString dumps every value for inspection.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

public class MyCourse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, ids included, so paperid, sourcepaperid and cid are compared and
	 * passed on as text, not numbers.
	 */
	private String className;
	private String cgstate;
	private String cgstatename;
	private String vhref;
	private String phref;
	private String paperid;
	private String sourcepaperid;// 父试卷id
	private String cid;
	private String px;
	private String pic;

	@Override
	public String toString() {
		// Prints all ten fields directly and again through their getters, then the runtime class,
		// hashCode and Object's default toString, so each value appears twice in the output.
		return "MyCourse [className=" + className + ", cgstate=" + cgstate
				+ ", cgstatename=" + cgstatename + ", vhref=" + vhref
				+ ", phref=" + phref + ", paperid=" + paperid
				+ ", sourcepaperid=" + sourcepaperid + ", cid=" + cid + ", px="
				+ px + ", pic=" + pic + ", getClassName()=" + getClassName()
				+ ", getCgstate()=" + getCgstate() + ", getCgstatename()="
				+ getCgstatename() + ", getVhref()=" + getVhref()
				+ ", getPhref()=" + getPhref() + ", getPaperid()="
				+ getPaperid() + ", getSourcepaperid()=" + getSourcepaperid()
				+ ", getCid()=" + getCid() + ", getPx()=" + getPx()
				+ ", getPic()=" + getPic() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCgstate() {
		return cgstate;
	}

	public void setCgstate(String cgstate) {
		this.cgstate = cgstate;
	}

	public String getCgstatename() {
		return cgstatename;
	}

	public void setCgstatename(String cgstatename) {
		this.cgstatename = cgstatename;
	}

	public String getVhref() {
		return vhref;
	}

	public void setVhref(String vhref) {
		this.vhref = vhref;
	}

	public String getPhref() {
		return phref;
	}

	public void setPhref(String phref) {
		this.phref = phref;
	}

	public String getPaperid() {
		return paperid;
	}

	public void setPaperid(String paperid) {
		this.paperid = paperid;
	}

	public String getSourcepaperid() {
		return sourcepaperid;
	}

	public void setSourcepaperid(String sourcepaperid) {
		this.sourcepaperid = sourcepaperid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getPx() {
		return px;
	}

	public void setPx(String px) {
		this.px = px;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
