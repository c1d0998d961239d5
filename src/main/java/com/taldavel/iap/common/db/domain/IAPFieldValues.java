package com.taldavel.iap.common.db.domain;

/**
 * The field list stored for a parent key of a customer (iap_field_values).
 */
public class IAPFieldValues {

	private String fields;

	public IAPFieldValues(String fields) {
		this.fields = fields;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}
}
