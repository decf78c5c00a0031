/*
 * Holds the texts of options A to G for one question. The static factory fills all seven from a
 * JSON object, and the getters hand them to the screen, which skips the empty ones.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目选项 A–G（选项文字）。没有的选项为空字符串，界面据此跳过该选项。
 */
public class Option implements Serializable {
	private static final long serialVersionUID = 1L;
	private String A;
	private String B;
	private String C;
	private String D;
	private String E;
	private String F;
	private String G;

	/**
	 * Reads the keys "A" to "G" of an options/content object; a missing key becomes "".
	 */
	public static Option fromJsonObject(JSONObject jsonObject)
			throws JSONException {
		// Each key is read on its own, so an object with only A to D yields E, F and G as empty
		// strings, not null.
		Option option = new Option();
		option.setA(jsonObject.optString("A"));
		option.setB(jsonObject.optString("B"));
		option.setC(jsonObject.optString("C"));
		option.setD(jsonObject.optString("D"));
		option.setE(jsonObject.optString("E"));
		option.setF(jsonObject.optString("F"));
		option.setG(jsonObject.optString("G"));
		return option;
	}

	public String getA() {
		return A;
	}

	/**
	 * The setters accept null, so an Option built by hand rather than by fromJsonObject can hold
	 * null where the parser would give an empty string.
	 */
	public void setA(String a) {
		this.A = a;
	}

	public String getB() {
		return B;
	}

	public void setB(String b) {
		this.B = b;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		this.C = c;
	}

	public String getD() {
		return D;
	}

	public void setD(String d) {
		this.D = d;
	}

	public String getE() {
		return E;
	}

	public void setE(String e) {
		this.E = e;
	}

	public String getF() {
		return F;
	}

	public void setF(String f) {
		this.F = f;
	}

	public String getG() {
		return G;
	}

	public void setG(String g) {
		this.G = g;
	}
}
