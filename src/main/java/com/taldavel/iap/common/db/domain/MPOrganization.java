/*
 * Holds one marketplace organisation: name, description, creation and modification audit fields
 * and an active flag, all set by the one constructor; the id field comes from EntityWithLongId.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * A marketplace organisation (mp_organization).
 */
public class MPOrganization extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified;
	private String last_modified_by;
	/**
	 * Primitive, so it is never null; its getter is isIs_active after the bean naming of this
	 * field.
	 */
	private boolean is_active;

	/**
	 * Every field is positional and any object argument may be null; MPOrganizationListMapper, for
	 * example, passes null for created_on, last_modified and last_modified_by because its rows
	 * carry only id, name, description, created_by and is_active.
	 */
	public MPOrganization(long id, String name, String description, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by, boolean is_active) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}
