/*
 * Holds a submission result as four strings in a serializable bean. Because score and manfen are
 * strings, a caller must parse them before comparing them or doing arithmetic.
 */
package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 交卷得分：manfen 满分，score 得分，state 状态（"fail" 为未通过），v。均为字符串。
 */
public class Score implements Serializable {
	private static final long serialVersionUID = 1L;
	private String manfen;
	private String score;
	private String state;
	private String v;

	public String getManfen() {
		return manfen;
	}

	public void setManfen(String manfen) {
		this.manfen = manfen;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}
}
