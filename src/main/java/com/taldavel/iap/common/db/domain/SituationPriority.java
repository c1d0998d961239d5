/*
 * Maps one combination of urgency and impact to a priority for a customer; all four strings are
 * given at construction and can be replaced through setters.
 */
package com.taldavel.iap.common.db.domain;

/**
 * The priority a customer gives to an urgency and impact (evm_situationpriority).
 */
public class SituationPriority {

	private String urgency;
	private String priority;
	private String impact;
	private String customer;

	/**
	 * Argument order is urgency, priority, impact, customer, with priority between the two inputs
	 * it derives from, so swapped arguments still compile.
	 */
	public SituationPriority(String urgency, String priority, String impact, String customer) {
		this.urgency = urgency;
		this.priority = priority;
		this.impact = impact;
		this.customer = customer;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getImpact() {
		return impact;
	}

	public void setImpact(String impact) {
		this.impact = impact;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}
}
