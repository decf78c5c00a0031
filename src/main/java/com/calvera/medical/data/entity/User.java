package com.calvera.medical.data.entity;

import java.io.Serializable;

/**
 * 登录用户：idu 用户编号，ident 身份（0 = 未开通课程的普通用户），name 姓名。
 * Saved to the user file by FileUtil and read back by SchoolApp.getUser_2().
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String idu;
	private int ident;
	private String name;

	public String getIdu() {
		return idu;
	}

	public void setIdu(String idu) {
		this.idu = idu;
	}

	public int getIdent() {
		return ident;
	}

	public void setIdent(int ident) {
		this.ident = ident;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "User{idu=" + idu + ", ident=" + ident + ", name=" + name + "}";
	}
}
