/*
 * Wraps a single classification name for a workflow; it can be set at construction or through the
 * setter after the empty constructor.
 */
package com.taldavel.iap.common.db.domain;

/**
 * A workflow classification (process_classification).
 */
public class ProcessClassification {

	private String classification;

	public ProcessClassification() {
	}

	public ProcessClassification(String classification) {
		this.classification = classification;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}
}
