package com.taldavel.iap.common.db.dao;

import java.util.HashMap;

/**
 * Conditions of a where clause in prepared statement form, with their values.
 */
public class WhereClause {

	/*
	 * Values belonging to the conditions
	 */
	public HashMap<String, String> queryValues;
	/*
	 * A string that has all the conditions prepared in the prepared statement format 
	 */
	public String preparedString;
	
}
