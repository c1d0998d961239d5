/*
 * Holds one maintenance record for an appliance: its name, action, last run time, business service
 * and run outcome. It is built only through its two public constructors, since the no-argument one
 * is private.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class ApplianceMaintenance extends EntityWithLongId {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String action;
	private Timestamp last_run;
	private String business_service;
	private String status_of_run;

	/**
	 * Private, so code outside this class can only create instances with an id and the other
	 * values supplied.
	 */
	private ApplianceMaintenance() {

	}

	public ApplianceMaintenance(Long id, String name, String action, Timestamp last_run, String business_service,
			String status_of_run) {
		this.id = id;
		this.name = name;
		this.action = action;
		this.last_run = last_run;
		this.business_service = business_service;
		this.status_of_run = status_of_run;
	}

	/**
	 * Same as the six-argument form but without a business service, which stays null until
	 * setBusiness_service is called.
	 */
	public ApplianceMaintenance(Long id, String name, String action, Timestamp last_run, String status_of_run) {
		this.id = id;
		this.name = name;
		this.action = action;
		this.last_run = last_run;
		this.status_of_run = status_of_run;
	}

	/**
	 * Reads the id field declared in this class, which the constructors and setId write; nothing
	 * is passed to the superclass.
	 */
	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Timestamp getLast_run() {
		return last_run;
	}

	public void setLast_run(Timestamp last_run) {
		this.last_run = last_run;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getBusiness_service() {
		return business_service;
	}

	public void setBusiness_service(String business_service) {
		this.business_service = business_service;
	}

	public String getStatus_of_run() {
		return status_of_run;
	}

	public void setStatus_of_run(String status_of_run) {
		this.status_of_run = status_of_run;
	}

}
