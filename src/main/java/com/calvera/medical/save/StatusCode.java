/*
 * Serializable holder for one status-code string, read and written through its getter and setter.
 */
package com.calvera.medical.save;

import java.io.Serializable;

public class StatusCode implements Serializable {

	private String mStatusCode;

	@Override
	public String toString() {
		// super.toString() resolves to Object's version, so this override never calls itself.
		return "StatusCode [mStatusCode=" + mStatusCode + ", getmStatusCode()="
				+ getmStatusCode() + ", getClass()=" + super.getClass()
				+ ", hashCode()=" + super.hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public String getmStatusCode() {
		return mStatusCode;
	}

	public void setmStatusCode(String mStatusCode) {
		this.mStatusCode = mStatusCode;
	}

	
	
}
