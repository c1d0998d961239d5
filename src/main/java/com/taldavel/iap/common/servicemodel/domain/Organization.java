/*
 * Holds one organization record as a mutable bean. The seven-argument constructor runs the
 * EntityWithLongId constructor and copies each argument into its field. Getters and setters then
 * read or replace single fields without any validation.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Organization extends EntityWithLongId{

	private String organizationId;
	private String tower;
	private String department;
	private String role;
	private String supportgroup;

	private String baseElementId;

	/**
	 * healthCheck is a plain int with no set of allowed values enforced, so any int passed to the
	 * constructor or setter is kept.
	 */
	private int healthCheck;

	/**
	 * Being the only constructor, it requires all seven values up front; null strings are stored
	 * as given and read back as null.
	 */
	public Organization(String organizationId, String tower, String department, String role, String supportgroup, String baseElementId, int healthCheck) {
		super();
		this.organizationId = organizationId;
		this.tower = tower;
		this.department = department;
		this.role = role;
		this.supportgroup = supportgroup;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getTower() {
		return tower;
	}

	public void setTower(String tower) {
		this.tower = tower;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSupportgroup() {
		return supportgroup;
	}

	public void setSupportgroup(String supportgroup) {
		this.supportgroup = supportgroup;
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
