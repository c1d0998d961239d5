/*
 * Holds entity ID strings as compile-time constants in one class, so each value is defined once
 * and shared by every class that reads it.
 */
package com.taldavel.iap.common.commonutils;

/**
 * Entity IDs for IAP, maintained in one place.
 */
public class AutomationEntityIDList {
	
	/**
	 * Private and empty, so the class cannot be instantiated from outside; only its static fields
	 * are used.
	 */
	private AutomationEntityIDList() {
		
	}

	public static final String ENTITY_ID_MP_CATEGORYADD="MP - CategoryAdd";
	public static final String ENTITY_ID_MP_SUBCATEGORYADD="MP - SubCategoryAdd";
	public static final String ENTITY_ID_MP_SUBCATEGORYACTIVATE="MP - SubCategoryActivate";
	public static final String ENTITY_ID_MP_SUBCATEGORYDEACTIVATE="MP - SubCategoryDeactivate";
	public static final String ENTITY_ID_COMMAND_EXE="Command Exe";
	public static final String ENTITY_ID_PROCESS_ADOPT="Process_Adopt";
	public static final String READ_CONFIG_FILE="Read Configuration File";
	public static final String GET_CUSTOMER_PROCESS_VARIABLE="Get process variables";
	public static final String GET_PROCESS_CLASSIFICATION="Get process classifications";
}
