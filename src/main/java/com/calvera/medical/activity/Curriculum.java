/*
 * Serializable holder pairing a category name (bigname) with its list of MyCourse entries, with
 * plain getters and setters.
 */
package com.calvera.medical.activity;

import com.calvera.medical.data.entity.MyCourse;

import java.io.Serializable;
import java.util.ArrayList;

public class Curriculum implements Serializable{
	private ArrayList<MyCourse> myCourse;
	private String bigname;
	public ArrayList<MyCourse> getMyCourse() {
		return myCourse;
	}
	public void setMyCourse(ArrayList<MyCourse> myCourse) {
		this.myCourse = myCourse;
	}
	public String getBigname() {
		return bigname;
	}
	/**
	 * toString omits the course list and appends Object's own toString, so it shows identity and
	 * hash rather than the list contents.
	 */
	@Override
	public String toString() {
		return "Curriculum [bigname=" + bigname + ", getBigname()="
				+ getBigname() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
	public void setBigname(String bigname) {
		this.bigname = bigname;
	}
	
	
}
