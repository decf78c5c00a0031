/*
 * Groups a list of MyCourse entries under one bigname string; both fields are set and read through
 * plain accessors, and the class is Serializable.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程列表对应实体
 */
public class ClassItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bigname;
	private ArrayList<MyCourse> myCourse;

	@Override
	public String toString() {
		// Prints both fields twice, once directly and once through the getters, then the runtime
		// class, hashCode and Object's default toString.
		return "ClassItem [bigname=" + bigname + ", myCourse=" + myCourse
				+ ", getBigname()=" + getBigname() + ", getMyCourse()="
				+ getMyCourse() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getBigname() {
		return bigname;
	}

	public void setBigname(String bigname) {
		this.bigname = bigname;
	}

	public ArrayList<MyCourse> getMyCourse() {
		return myCourse;
	}

	public void setMyCourse(ArrayList<MyCourse> myCourse) {
		this.myCourse = myCourse;
	}
}
