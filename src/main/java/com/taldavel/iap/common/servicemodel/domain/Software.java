/*
 * Holds one software record as plain mutable state on top of EntityWithLongId. The constructor
 * fills all eight fields in one call, and each field can later be read or replaced through its own
 * getter and setter. No method validates a value or ties two fields together.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Software extends EntityWithLongId {
	
	
	
	private String softwareId;
	/**
	 * Kept as a primitive int, so it can never be null, while the other descriptive fields are
	 * Strings.
	 */
	private int buildnumber;
	private String buildtype;
	private String installationlocation;
	private String licensetype;
	private String servicepack;
	private String baseElementId;
	private int healthCheck;
	
	
	/**
	 * Arguments are stored in the order given, with no checks. The int buildnumber sits between
	 * softwareId and five String parameters that are matched only by position.
	 */
	public Software(String softwareId, int buildnumber, String buildtype, String installationlocation,
			String licensetype, String servicepack, String baseElementId, int healthCheck) {
		super();
		this.softwareId = softwareId;
		this.buildnumber = buildnumber;
		this.buildtype = buildtype;
		this.installationlocation = installationlocation;
		this.licensetype = licensetype;
		this.servicepack = servicepack;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}

	public String getSoftwareId() {
		return softwareId;
	}
	public void setSoftwareId(String softwareId) {
		this.softwareId = softwareId;
	}
	public int getBuildnumber() {
		return buildnumber;
	}

	/**
	 * Any int is accepted here, including zero or negative values.
	 */
	public void setBuildnumber(int buildnumber) {
		this.buildnumber = buildnumber;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public String getInstallationlocation() {
		return installationlocation;
	}

	public void setInstallationlocation(String installationlocation) {
		this.installationlocation = installationlocation;
	}

	public String getLicensetype() {
		return licensetype;
	}

	public void setLicensetype(String licensetype) {
		this.licensetype = licensetype;
	}

	public String getServicepack() {
		return servicepack;
	}

	public void setServicepack(String servicepack) {
		this.servicepack = servicepack;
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
	 * healthCheck takes any int; this class gives it no range.
	 */
	public void setHealthCheck(int healthCheck) {
		this.healthCheck = healthCheck;
	}
	
	
	
}
