package com.taldavel.iap.common.db.domain;

/**
 * A workflow of the platform.
 */
public class IAPWorkflow {


	public IAPWorkflow() {
	}
}
