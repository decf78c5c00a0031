package com.calvera.medical.exception;

/**
 * The account's token is no longer accepted; SchoolActivity asks the user to log in again.
 */
public class TokenExpiresException extends SchoolException {
	private static final long serialVersionUID = 1L;

	public TokenExpiresException(String desc) {
		super(desc);
	}
}
