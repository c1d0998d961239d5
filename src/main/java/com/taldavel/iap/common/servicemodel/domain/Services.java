/*
 * Holds one detected service as plain mutable state on top of EntityWithLongId. The constructor
 * sets all seven fields at once. After that, each field is read or replaced through its own getter
 * and setter, and no method checks or relates the values.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Services extends EntityWithLongId {
	
	
	private String serviceId;
	private String serviceLocation;
	/**
	 * Detection and update times are raw Strings that this class never parses or compares, so
	 * nothing keeps lastUpdated after firstDetected.
	 */
	private String firstDetected;
	private String lastUpdated;
	private String categoryName;
	private String baseElementId;
	private int healthCheck;
	
	
	
	
	/**
	 * Six of the seven parameters are Strings matched only by position, so swapped arguments still
	 * compile and are stored as given.
	 */
	public Services(String serviceId, String serviceLocation, String firstDetected, String lastUpdated,
			String categoryName, String baseElementId, int healthCheck) {
		super();
		this.serviceId = serviceId;
		this.serviceLocation = serviceLocation;
		this.firstDetected = firstDetected;
		this.lastUpdated = lastUpdated;
		this.categoryName = categoryName;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}
	
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceLocation() {
		return serviceLocation;
	}
	public void setServiceLocation(String serviceLocation) {
		this.serviceLocation = serviceLocation;
	}
	public String getFirstDetected() {
		return firstDetected;
	}
	public void setFirstDetected(String firstDetected) {
		this.firstDetected = firstDetected;
	}
	public String getLastUpdated() {
		return lastUpdated;
	}
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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
	/**
	 * Accepts any int; this class sets no range for healthCheck.
	 */
	public void setHealthCheck(int healthCheck) {
		this.healthCheck = healthCheck;
	}
	
	
	
	
	

}
