package com.taldavel.iap.common.db.domain;

/**
 * A pattern of an OCR template named in a delete request, with the user asking.
 */
public class OCRPattern {

	private Long id;
	private String loggedInUsername;

	public OCRPattern() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLoggedInUsername() {
		return loggedInUsername;
	}

	public void setLoggedInUsername(String loggedInUsername) {
		this.loggedInUsername = loggedInUsername;
	}
}
