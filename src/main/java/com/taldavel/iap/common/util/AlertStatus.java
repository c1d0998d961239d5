/*
 * Alert workflow statuses, each with a display label used by toString and name matching; WIP's
 * label is "In Progress", so lookups go by label, not constant name.
 */
package com.taldavel.iap.common.util;

public enum AlertStatus {
	New("New"), Assigned("Assigned"), WIP("In Progress"), Pending("Pending"), Resolved("Resolved"), Closed("Closed"), Cancelled("Cancelled");
	
	private final String name;

	private AlertStatus(String label) {
		this.name = label;
	}

	public boolean equalsName(String otherName) {
		return otherName == null ? false : this.name.equals(otherName);
	}

	public String toString() {
		return this.name;
	}
	
	/**
	 * Matches labels case-insensitively: "in progress" gives WIP, while "WIP", null or unknown
	 * text falls back to New.
	 */
	public static final AlertStatus getEnum(String otherName) {
		for (AlertStatus value : AlertStatus.values()) {
			if (value.name.equalsIgnoreCase(otherName)) {
				return value;
			}
		}
		return New;
	}
	
	/**
	 * Open means New, Assigned, WIP or Pending.
	 */
	public boolean isOpen() {
		return New.equalsName(this.name)||Assigned.equalsName(this.name)||WIP.equalsName(this.name)||Pending.equalsName(this.name);
	}
	
	/**
	 * Needs an exact, case-sensitive label match; null gives false.
	 */
	public final static boolean isOpen(String status) {
		return New.equalsName(status)||Assigned.equalsName(status)||WIP.equalsName(status)||Pending.equalsName(status);
	}
	
	public static void main(String[] args) {
		System.out.println("New : "+AlertStatus.valueOf("New"));
	}
}
