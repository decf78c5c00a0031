package com.calvera.medical.exception;

/**
 * Raised by a request task before it sends anything when the device has no usable network.
 */
public class NetworkNotAvaiableException extends SchoolException {
	private static final long serialVersionUID = 1L;

	public NetworkNotAvaiableException() {
		super("network not available");
	}
}
