/*
 * Links a user id to a customer id and adds audit stamps, an active flag, a default-organization
 * flag and a refresh interval. The single constructor fills all ten fields. After that, plain
 * getters and setters read and change them, and toString dumps every field one per line.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class UserCustomer extends EntityWithLongId {

	private static final long serialVersionUID = 1;

	/**
	 * Kept next to the id passed to super(id); getId and setId touch only this field.
	 */
	private Long id;
	/**
	 * user_id and customer_id are primitive ints, so they can never be null and a missing value
	 * cannot be told apart from an explicit 0.
	 */
	private int user_id;
	private int customer_id;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified;
	private String last_modified_by;
	private boolean is_active;
	private boolean default_org;
	private int refresh_interval;

	/**
	 * customer_id comes before user_id here, the reverse of the field order. Both are int, so
	 * swapping them at a call site still compiles and silently stores the ids in the wrong fields.
	 */
	public UserCustomer(Long id, int customer_id, int user_id, Timestamp created_on, String created_by,
			Timestamp last_modified, String last_modified_by, boolean is_active, boolean default_org,
			int refresh_interval) {
		super(id);
		this.id = id;
		this.user_id = user_id;
		this.customer_id = customer_id;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
		this.default_org = default_org;
		this.refresh_interval = refresh_interval;
	}

	public int getRefresh_interval() {
		return refresh_interval;
	}

	public void setRefresh_interval(int refresh_interval) {
		this.refresh_interval = refresh_interval;
	}

	public boolean isDefault_org() {
		return default_org;
	}

	public void setDefault_org(boolean default_org) {
		this.default_org = default_org;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public Timestamp getCreated_on() {
		return created_on;
	}

	public void setCreated_on(Timestamp created_on) {
		this.created_on = created_on;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public Timestamp getLast_modified() {
		return last_modified;
	}

	public void setLast_modified(Timestamp last_modified) {
		this.last_modified = last_modified;
	}

	public String getLast_modified_by() {
		return last_modified_by;
	}

	public void setLast_modified_by(String last_modified_by) {
		this.last_modified_by = last_modified_by;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	/**
	 * Static accessor for the serialization version constant, which returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\nid : " + this.id + "\n");
		sb.append("user_id : " + this.user_id + "\n");
		sb.append("customer_id : " + this.customer_id + "\n");
		sb.append("created_on : " + this.created_on + "\n");
		sb.append("created_by : " + this.created_by + "\n");
		sb.append("last_modified : " + this.last_modified + "\n");
		sb.append("last_modified_by : " + this.last_modified_by + "\n");
		sb.append("is_active : " + this.is_active + "\n");
		sb.append("default_org : " + this.default_org + "\n");
		sb.append("refresh_interval : " + this.refresh_interval + "\n");
		return sb.toString();
	}
}
