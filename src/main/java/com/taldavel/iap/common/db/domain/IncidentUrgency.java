/*
 * Holds one urgency level of a customer, either built whole through the four-argument constructor
 * or filled through setters after the empty one.
 */
package com.taldavel.iap.common.db.domain;

/**
 * An ITSM urgency of a customer (evm_situationurgency).
 */
public class IncidentUrgency {

	private int id;
	private String urgency;
	private String customer;
	/**
	 * Boxed: null after the empty constructor until setCustom runs, but never null when the
	 * four-argument constructor autoboxes its boolean argument.
	 */
	private Boolean custom;

	public IncidentUrgency() {
	}

	public IncidentUrgency(int id, String urgency, String customer, boolean custom) {
		this.id = id;
		this.urgency = urgency;
		this.customer = customer;
		this.custom = custom;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Boolean getCustom() {
		return custom;
	}

	public void setCustom(Boolean custom) {
		this.custom = custom;
	}
}
