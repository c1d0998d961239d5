/*
 * Loads the customer schema list once, when the class is first initialised, and exposes it
 * together with a flag set after loading; a failing load makes class initialisation fail.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.domain.Customer;

import java.util.List;

public class ReadSchema {

	public static final List<Customer> IAPSchema;
	public static final boolean FLGLISTPOPULATED;
	
	static {
		CustomerAccessor ca = new CustomerAccessor();
		IAPSchema =ca.getSchema();	
		FLGLISTPOPULATED= true; 
		
	}
	
	private ReadSchema() {
		
			
	}
	
	}
