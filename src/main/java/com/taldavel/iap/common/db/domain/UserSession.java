/*
 * Holds one session row: the owning user id, access and refresh tokens, an expiry value, audit
 * stamps and an active flag. Every field is set once through the single constructor and has no
 * setter. Afterwards only the access token can be read back through a getter, and toString lists
 * every field one per line.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class UserSession extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	/**
	 * Own id field, filled together with super(id) in the constructor.
	 */
	private Long id;
	private Long user_id;
	private String access_token;
	private String refresh_token;
	/**
	 * The int is stored and printed unchanged; nothing in this class converts it or checks it
	 * against a time.
	 */
	private int expire_time;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified;
	private String last_modified_by;
	private boolean is_active;

	public UserSession(Long id, Long user_id, String access_token, String refresh_token, int expire_time,
			Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by,
			boolean is_active) {
		super(id);
		this.id = id;
		this.user_id = user_id;
		this.access_token = access_token;
		this.refresh_token = refresh_token;
		this.expire_time = expire_time;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\nid : " + this.id + "\n");
		sb.append("user_id : " + this.user_id + "\n");
		sb.append("access_token : " + this.access_token + "\n");
		sb.append("refresh_token : " + this.refresh_token + "\n");
		sb.append("expire_time : " + this.expire_time + "\n");
		sb.append("created_on : " + this.created_on + "\n");
		sb.append("created_by : " + this.created_by + "\n");
		sb.append("last_modified : " + this.last_modified + "\n");
		sb.append("last_modified_by : " + this.last_modified_by + "\n");
		sb.append("is_active : " + this.is_active + "\n");
		return sb.toString();
	}

	/**
	 * This is the only field accessor; the other fields are reachable only through toString.
	 */
	public String getAccessToken() {
		return this.access_token;
	}
}
