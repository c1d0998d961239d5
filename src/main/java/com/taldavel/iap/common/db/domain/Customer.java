/*
 * Bean for a customer row with four constructors and no empty one, so every Customer is made
 * through one of them. The constructor decides the inherited id: three set it from a long, so it
 * is never null, while the name-first one leaves it null, which makes ExtendedCustomerDao.save
 * insert rather than update. Equality and hash use only that id, so Customer(5) equals any other
 * Customer with id 5 whatever its name.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * A customer (tenant); its name is also the name of its database schema.
 */
public class Customer extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String domain;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified_on;
	private String last_modified_by;
	private boolean is_active;
	/**
	 * From here down, the fields are set only by the fourteen-argument constructor; any other
	 * constructor leaves them at 0, false and null.
	 */
	private long location_id;
	/**
	 * The three feature flags are plain booleans, each false unless set.
	 */
	private boolean event_management;
	private boolean automation;
	private boolean analytics;
	/**
	 * Chosen per customer and held as text; no value is checked here.
	 */
	private String chart_library;

	/**
	 * Sets only the id, so name and every other field stay null, false or 0, yet equals still
	 * matches a fully loaded Customer with the same id.
	 */
	public Customer(long id) {
		this.id = id;
	}

	public Customer(long id, String name, String description, String domain, Timestamp created_on, String created_by, Timestamp last_modified_on, String last_modified_by, boolean is_active) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.domain = domain;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified_on = last_modified_on;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
	}

	/**
	 * The only constructor without an id: the result has a null id, so save inserts it, and it
	 * equals no other Customer until an id is set.
	 */
	public Customer(String name, String description, String domain, Timestamp created_on, String created_by, Timestamp last_modified_on, String last_modified_by, boolean is_active) {
		this.name = name;
		this.description = description;
		this.domain = domain;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified_on = last_modified_on;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
	}

	/**
	 * Extends the nine-argument form with the location, the three feature flags and chart_library,
	 * in that order.
	 */
	public Customer(long id, String name, String description, String domain, Timestamp created_on, String created_by, Timestamp last_modified_on, String last_modified_by, boolean is_active, long location_id, boolean event_management, boolean automation, boolean analytics, String chart_library) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.domain = domain;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified_on = last_modified_on;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
		this.location_id = location_id;
		this.event_management = event_management;
		this.automation = automation;
		this.analytics = analytics;
		this.chart_library = chart_library;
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

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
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

	public Timestamp getLast_modified_on() {
		return last_modified_on;
	}

	public void setLast_modified_on(Timestamp last_modified_on) {
		this.last_modified_on = last_modified_on;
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

	public long getLocation_id() {
		return location_id;
	}

	public void setLocation_id(long location_id) {
		this.location_id = location_id;
	}

	public boolean isEvent_management() {
		return event_management;
	}

	public void setEvent_management(boolean event_management) {
		this.event_management = event_management;
	}

	public boolean isAutomation() {
		return automation;
	}

	public void setAutomation(boolean automation) {
		this.automation = automation;
	}

	public boolean isAnalytics() {
		return analytics;
	}

	public void setAnalytics(boolean analytics) {
		this.analytics = analytics;
	}

	public String getChart_library() {
		return chart_library;
	}

	public void setChart_library(String chart_library) {
		this.chart_library = chart_library;
	}
}
