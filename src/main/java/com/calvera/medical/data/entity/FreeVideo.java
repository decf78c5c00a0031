/*
 * Plain holder for five string values, cid, picurl, bigcag, subcag and tid, set and read through
 * getters and setters; unlike the other entities here it is not Serializable and has no parsing or
 * toString of its own.
 */
package com.calvera.medical.data.entity;

public class FreeVideo {
	private String cid;
	private String picurl;
	private String bigcag;
	private String subcag;
	private String tid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBigcag() {
		return bigcag;
	}

	public void setBigcag(String bigcag) {
		this.bigcag = bigcag;
	}

	public String getSubcag() {
		return subcag;
	}

	public void setSubcag(String subcag) {
		this.subcag = subcag;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
