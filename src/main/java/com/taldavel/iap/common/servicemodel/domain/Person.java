/*
 * Holds one person item: ten text fields for name, contact, department, title and element id, plus
 * an int health check. PersonMapper fills it from a database row.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

/**
 * A person configuration item (person).
 */
public class Person extends EntityWithLongId {

	/**
	 * Kept at 1L so serialized Person objects stay compatible as fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * PersonMapper fills this from the row's id column.
	 */
	private String personId;
	private String firstname;
	private String middlename;
	private String lastname;
	private String email;
	private String fax;
	private String mobile;
	private String department;
	private String title;
	private String baseElementId;
	/**
	 * An int, so a SQL NULL health_check read by PersonMapper arrives here as 0, not null.
	 */
	private int healthCheck;

	/**
	 * Ten String arguments come before the int, so a swapped pair compiles and lands in the wrong
	 * field. PersonMapper passes the columns in exactly this order, id first and health_check
	 * last.
	 */
	public Person(String personId, String firstname, String middlename, String lastname, String email, String fax, String mobile, String department, String title, String baseElementId, int healthCheck) {
		this.personId = personId;
		this.firstname = firstname;
		this.middlename = middlename;
		this.lastname = lastname;
		this.email = email;
		this.fax = fax;
		this.mobile = mobile;
		this.department = department;
		this.title = title;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
