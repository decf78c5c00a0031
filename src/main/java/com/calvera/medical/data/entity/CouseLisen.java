/*
 * Holds one category or video row as a serializable bean of four strings, each null until set and
 * stored without checks.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 一个课程分类（视频列表行）：cateName 分类名，id 课程或视频 id，islisten 是否可听，className 课程名。
 */
public class CouseLisen implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cateName;
	private String id;
	/**
	 * islisten is a string, not a boolean, so whoever reads it decides which values count as
	 * listenable.
	 */
	private String islisten;
	private String className;

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIslisten() {
		return islisten;
	}

	public void setIslisten(String islisten) {
		this.islisten = islisten;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
