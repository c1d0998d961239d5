/*
 * Holds a super administrator's e-mail address and the mail authentication type as two strings; it
 * extends EntityWithLongId but the constructor never sets the inherited id.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

/**
 * E-mail address of a super administrator and the mail authentication type.
 */
public class SuperAdminDetails extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String email;
	private String auth_type;

	public SuperAdminDetails(String email, String auth_type) {
		this.email = email;
		this.auth_type = auth_type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAuth_type() {
		return auth_type;
	}

	public void setAuth_type(String auth_type) {
		this.auth_type = auth_type;
	}
}
