package com.taldavel.iap.common.priorityexec;

/**
 * The priority of a job in the priority executor. A smaller value runs first: HIGH is 1 and LOW
 * is 10, the bounds PriorityFutureTask accepts.
 */
public enum Priority {
	HIGH(1), MEDIUM(5), LOW(10);

	private final int value;

	Priority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static int getHigh() {
		return HIGH.value;
	}

	public static int getLow() {
		return LOW.value;
	}
}
