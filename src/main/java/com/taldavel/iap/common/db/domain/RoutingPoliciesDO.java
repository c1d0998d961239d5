/*
 * Holds one routing policy: a route's id, name and description, the support group and company it
 * targets, impact and urgency values, a url/action/parameters triple, a start–end time window, an
 * always flag, and a customer. The all-fields constructor fills every field except customer, which
 * stays null until setCustomer is called. Every other member is a plain getter or setter over one
 * field, with no checks or conversion.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class RoutingPoliciesDO extends EntityWithLongId {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed so that setRoutedetailsid can store null. The constructor takes a primitive long, so
	 * it always stores a number; for example, 42 becomes Long 42.
	 */
	private Long routedetailsid;
	
	private String routename;
	
	private String supportgroupname;
	
	private String routedescription;
	
	private String impact;
	
	private String urgency;
	
	private String supportgroupcompany;
	
	private String url;
	
	private String action;
	
	private String parameters;
	
	private String customer;
	
	/**
	 * Start and end are stored as given, and nothing here checks that start precedes end or that
	 * either one is non-null.
	 */
	private Timestamp routeStartDate;
	
	private Timestamp routeEndDate;
	
	/**
	 * Kept alongside the start and end dates, but nothing here ties their values together, so a
	 * policy can be marked always and still carry dates.
	 */
	private boolean isAlways;
	

	/**
	 * The argument order differs from the field order: routedescription and isalways come last,
	 * after the two timestamps, so callers must match this signature rather than the field list.
	 * Customer has no parameter.
	 */
	public RoutingPoliciesDO(long routedetailsid, String routename, String supportgroupname,
			String impact, String urgency, String supportgroupcompany,
			String url, String action, String parameters, 
			Timestamp routeStartDate, Timestamp routeEndDate, String routedescription, boolean isalways) {
		super();
		this.routedetailsid = routedetailsid;
		this.routename = routename;
		this.supportgroupname = supportgroupname;
		this.supportgroupcompany = supportgroupcompany;
		this.impact = impact;
		this.urgency = urgency;
		this.url = url;
		this.action = action;
		this.parameters = parameters;		
		this.routeStartDate = routeStartDate;
		this.routeEndDate = routeEndDate;
		this.routedescription = routedescription; 
		this.isAlways = isalways;
	}
	
	
	public boolean isAlways() {
		return isAlways;
	}


	public void setAlways(boolean always) {
		isAlways = always;
	}


	/**
	 * Returns the stored Timestamp object itself, so a caller that mutates it with setTime also
	 * changes this policy's window.
	 */
	public Timestamp getRouteStartDate() {
		return routeStartDate;
	}


	public void setRouteStartDate(Timestamp routeStartDate) {
		this.routeStartDate = routeStartDate;
	}


	public Timestamp getRouteEndDate() {
		return routeEndDate;
	}


	public void setRouteEndDate(Timestamp routeEndDate) {
		this.routeEndDate = routeEndDate;
	}


	public String getCustomer() {
		return customer;
	}
	
	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getRoutedescription() {
		return routedescription;
	}


	public void setRoutedescription(String routedescription) {
		this.routedescription = routedescription;
	}


	public Long getRoutedetailsid() {
		return routedetailsid;
	}
	
	
	public void setRoutedetailsid(Long routedetailsid) {
		this.routedetailsid = routedetailsid;
	}
	
	
	public String getRoutename() {
		return routename;
	}
	
	
	public void setRoutename(String routename) {
		this.routename = routename;
	}
	
	
	public String getSupportgroupname() {
		return supportgroupname;
	}
	
	
	public void setSupportgroupname(String supportgroupname) {
		this.supportgroupname = supportgroupname;
	}
	
	
	public String getImpact() {
		return impact;
	}
	
	
	public void setImpact(String impact) {
		this.impact = impact;
	}

	
	public String getUrgency() {
		return urgency;
	}

	
	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	
	public String getSupportgroupcompany() {
		return supportgroupcompany;
	}

	
	public void setSupportgroupcompany(String supportgroupcompany) {
		this.supportgroupcompany = supportgroupcompany;
	}

	
	public String getUrl() {
		return url;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}

	
	public String getAction() {
		return action;
	}

	
	public void setAction(String action) {
		this.action = action;
	}

	
	public String getParameters() {
		return parameters;
	}

	
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
	
	
}
