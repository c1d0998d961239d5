/*
 * Alert severity levels whose labels drive toString and name matching.
 */
package com.taldavel.iap.common.util;

public enum AlertSeverity {
	Critical("Critical"), Error("Error"), Warning("Warning"), Debug("Debug"), Info("Info"), Clear("Clear");
	
	private final String name;

	private AlertSeverity(String name) {
		this.name = name;
	}

	public boolean equalsName(String otherName) {
		return otherName == null ? false : this.name.equals(otherName);
	}

	public String toString() {
		return this.name;
	}
	
	/**
	 * Matches labels case-insensitively: "critical" gives Critical, while null or an unknown label
	 * falls back to Info.
	 */
	public static AlertSeverity getEnum(String otherName) {
		for (AlertSeverity value : AlertSeverity.values()) {
			if (value.name.equalsIgnoreCase(otherName)) {
				return value;
			}
		}
		return Info;
	}
}
