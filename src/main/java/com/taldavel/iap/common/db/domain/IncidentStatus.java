/*
 * Holds one customer's mapping from an ITSM status name to a stored value, filled field by field
 * through setters after the empty constructor, as IncidentStatusMapper does.
 */
package com.taldavel.iap.common.db.domain;

/**
 * An ITSM status mapped to a value for a customer (evm_status).
 */
public class IncidentStatus {

	/**
	 * Boxed, so it stays null until setId is called.
	 */
	private Long id;
	private String status;
	private String customer;
	private String value;

	public IncidentStatus() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
