package com.taldavel.iap.common.exp;

/**
 * Checked exception of the application, carrying the HTTP status code that
 * ApplicationExceptionMapper answers with.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public ApplicationException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
