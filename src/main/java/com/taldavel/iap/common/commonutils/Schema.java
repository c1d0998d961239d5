/*
 * Holds the current thread's customer name and id. SchemaReWriter reads the name, so it must be
 * set on the thread that runs the statement.
 */
package com.taldavel.iap.common.commonutils;

public class Schema {
	
	/*
	 * Store  schema in  ThreadLocal 
	 */
	
	public static ThreadLocal<String>  customerName = new ThreadLocal<>();
	public static ThreadLocal<String>  customerId = new ThreadLocal<>();

	public static final ThreadLocal<String> getCustomerName() {
		return customerName;
	}
	
	public static final ThreadLocal<String> getCustomerId() {
		return customerId;
	}

}
