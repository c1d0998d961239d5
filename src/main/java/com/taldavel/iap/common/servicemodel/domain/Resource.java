/*
 * Holds one resource record as plain mutable state on top of EntityWithLongId. The constructor
 * fills all six fields in one call. After that, each field is read or replaced through its own
 * getter and setter, with no checks and no link between fields.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Resource extends EntityWithLongId {
	
	
	private String resourceId;
	private String name;
	private String allocationUnits;
	private String resourceType;
	private String baseElementId;
	/**
	 * A primitive int, so unlike the String fields it can never be null.
	 */
	private int healthCheck;
	
	
	/**
	 * Values are stored exactly as passed, in parameter order, so null Strings and any int value
	 * are kept.
	 */
	public Resource(String resourceId, String name, String allocationUnits, String resourceType, String baseElementId,
			int healthCheck) {
		super();
		this.resourceId = resourceId;
		this.name = name;
		this.allocationUnits = allocationUnits;
		this.resourceType = resourceType;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}
	

	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAllocationUnits() {
		return allocationUnits;
	}
	public void setAllocationUnits(String allocationUnits) {
		this.allocationUnits = allocationUnits;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getBaseElementId() {
		return baseElementId;
	}
	public void setBaseElementId(String baseElementId) {
		this.baseElementId = baseElementId;
	}
	public int getHealthCheck() {
		return healthCheck;
	}
	public void setHealthCheck(int healthCheck) {
		this.healthCheck = healthCheck;
	}
	
	
}
