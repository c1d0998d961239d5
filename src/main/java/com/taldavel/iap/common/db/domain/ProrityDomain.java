/*
 * Holds a priority together with the impact and urgency it maps from, or a severity in its place;
 * which fields are filled depends on the constructor used.
 */
package com.taldavel.iap.common.db.domain;

/**
 * A priority with the impact and urgency (or severity) it is mapped from.
 */
public class ProrityDomain {

	private int id;
	private String priority;
	private String severity;
	private String impact;
	private String urgency;

	/**
	 * Severity form, with no priority: id stays 0 and priority null, so callers must read severity
	 * instead.
	 */
	public ProrityDomain(String severity, String impact, String urgency) {
		this.severity = severity;
		this.impact = impact;
		this.urgency = urgency;
	}

	/**
	 * Priority form: severity stays null.
	 */
	public ProrityDomain(int id, String priority, String impact, String urgency) {
		this.id = id;
		this.priority = priority;
		this.impact = impact;
		this.urgency = urgency;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getImpact() {
		return impact;
	}

	public void setImpact(String impact) {
		this.impact = impact;
	}

	public String getUrgency() {
		return urgency;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}
}
