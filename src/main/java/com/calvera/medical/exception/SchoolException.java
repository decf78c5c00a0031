package com.calvera.medical.exception;

/**
 * A failure the server reported in its reply (errbm.errname) or that the request task raised;
 * getDesc() is the text shown to the user.
 */
public class SchoolException extends Exception {
	private static final long serialVersionUID = 1L;

	private String desc;

	public SchoolException(String desc) {
		super(desc);
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
