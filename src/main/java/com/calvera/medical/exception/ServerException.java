package com.calvera.medical.exception;

/**
 * The server answered with an HTTP error status (or an unreadable body).
 */
public class ServerException extends SchoolException {
	private static final long serialVersionUID = 1L;

	public ServerException(String desc) {
		super(desc);
	}
}
