package com.taldavel.iap.common.db.domain;

/**
 * The e-mail address of a user.
 */
public class EmailVo {

	private String email;

	public EmailVo(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
