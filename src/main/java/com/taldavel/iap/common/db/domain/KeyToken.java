/*
 * Pairs an API key string with the customer it belongs to; both are given at construction and can
 * be replaced through the setters.
 */
package com.taldavel.iap.common.db.domain;

/**
 * The API key of a customer (evm_customerkey).
 */
public class KeyToken {

	private String key;
	private String customer;

	public KeyToken(String key, String customer) {
		this.key = key;
		this.customer = customer;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}
}
