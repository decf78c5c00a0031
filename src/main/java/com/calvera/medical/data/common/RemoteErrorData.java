package com.calvera.medical.data.common;

/**
 * What TaskManager hands its listeners when a request failed: the exception the task ended with.
 */
public class RemoteErrorData extends BaseData {
	private static final long serialVersionUID = 1L;

	private Exception exception;

	public RemoteErrorData(Exception exception) {
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}
}
