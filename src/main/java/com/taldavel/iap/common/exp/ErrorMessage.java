package com.taldavel.iap.common.exp;

/**
 * JSON body of an error response, built from an ApplicationException.
 */
public class ErrorMessage {

	private final int status;
	private final String message;

	public ErrorMessage(ApplicationException ex) {
		this.status = ex.getStatusCode();
		this.message = ex.getMessage();
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
