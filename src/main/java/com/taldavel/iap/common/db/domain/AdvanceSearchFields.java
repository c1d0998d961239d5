/*
 * Carries one advanced-search criterion as plain strings: a field name, the value to look for, a
 * list of operator strings and a search type. Nothing here checks or combines them.
 */
package com.taldavel.iap.common.db.domain;

import java.util.List;

public class AdvanceSearchFields {

	private String searchFieldName;
	
	private String searchFieldValue;
	
	private List<String> searchOperators;
	
	private String searchType;

	public AdvanceSearchFields() {
		
	}

	/**
	 * The name and value parameters go to searchFieldName and searchFieldValue; the operator list
	 * reference is stored as given, not copied.
	 */
	public AdvanceSearchFields(String name, String value, List<String> searchOperators, String searchType) {
		this.searchFieldName = name;
		this.searchFieldValue = value;
		this.searchOperators = searchOperators;
		this.searchType = searchType;
	}

	public String getSearchFieldName() {
		return searchFieldName;
	}

	public void setSearchFieldName(String searchFieldName) {
		this.searchFieldName = searchFieldName;
	}

	public String getSearchFieldValue() {
		return searchFieldValue;
	}

	public void setSearchFieldValue(String searchFieldValue) {
		this.searchFieldValue = searchFieldValue;
	}

	public List<String> getSearchOperators() {
		return searchOperators;
	}

	public void setSearchOperators(List<String> searchOperators) {
		this.searchOperators = searchOperators;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	

	
}
