/*
 * Holds one course code entry as a serializable bean of four strings, each null until set. num is
 * a string too, so counting or sorting by it needs parsing by the caller.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 课程代码（专业）：bm、code、title、num，均为字符串。
 */
public class VideoCode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bm;
	private String code;
	private String title;
	private String num;

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
