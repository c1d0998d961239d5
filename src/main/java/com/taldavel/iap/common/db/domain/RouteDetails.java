/*
 * Carries one route record. It holds the customer, a name and description, start and end
 * timestamps, impact, urgency and three category strings. It also holds a support company, group
 * and organization with their ids, an action with a URL and parameter text, audit fields and two
 * flags. The only way to create one is the 26-argument constructor, which copies each argument
 * into its field unchanged; accessors then read or replace fields one at a time. This class checks
 * no values, so it does not enforce rules such as a start before the end.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class RouteDetails extends EntityWithLongId {

	/**
	 * Separate from the id inherited from EntityWithLongId, which the constructor does not assign.
	 * routeDetailsId is the only key the constructor sets.
	 */
	private Long routeDetailsId;
	private String customer;
	/**
	 * The numeric ids are primitive ints, so a caller must always pass a number; null is not
	 * possible.
	 */
	private int customerId;
	private String routeName;
	private String routeDesc;
	private Timestamp routeStartDate;
	private Timestamp routeEndDate;
	private String impact;
	private String urgency;
	private String optCat1;
	private String optCat2;
	private String optCat3;
	private String supportCompanyName;
	private int supportCompanyId;
	private String supportGroupName;
	private String supportorganization;

	/**
	 * Although declared apart from supportGroupName, it is the 16th constructor argument, right
	 * after that name.
	 */
	private int supportGroupId;
	private String action;
	private String url;
	/**
	 * Kept as a single string that this class does not parse.
	 */
	private String parameters;
	private Timestamp rowCreatedTime;
	private Timestamp rowModifiedTime;
	private String createdBy;
	private String modifiedBy;
	/**
	 * Exposed as the bean property deleted through isDeleted and setDeleted.
	 */
	private boolean isDeleted;
	/**
	 * Read through getisAlways rather than an is-prefixed getter; under JavaBeans naming the
	 * property is isAlways.
	 */
	private boolean isAlways;

	/**
	 * Constructor to cover all the parameters pertaining to a route.
	 */
	public RouteDetails(Long routeDetailsId, String customer, int customerId, String routeName, String routeDesc,
			Timestamp routeStartDate, Timestamp routeEndDate, String impact, String urgency, String optCat1,
			String optCat2, String optCat3, String supportCompanyName, int supportCompanyId, String supportGroupName,
			int supportGroupId, String action, String url, String parameters, Timestamp rowCreatedTime,
			Timestamp rowModifiedTime, String createdBy, String modifiedBy, boolean isDeleted,String supportorganization,boolean isAlways) {
		// Runs the EntityWithLongId no-argument constructor before any field is copied.
		super();
		// Arguments are positional, and many neighbouring ones share a type. Swapping routeName
		// and routeDesc, or optCat1 and optCat2, still compiles. supportorganization and isAlways
		// come last, after isDeleted, not beside the other support fields.
		this.routeDetailsId = routeDetailsId;
		this.customer = customer;
		this.customerId = customerId;
		this.routeName = routeName;
		this.routeDesc = routeDesc;
		// Start and end are stored as given: null is accepted and their order is not checked.
		this.routeStartDate = routeStartDate;
		this.routeEndDate = routeEndDate;
		this.impact = impact;
		this.urgency = urgency;
		this.optCat1 = optCat1;
		this.optCat2 = optCat2;
		this.optCat3 = optCat3;
		this.supportCompanyName = supportCompanyName;
		this.supportCompanyId = supportCompanyId;
		this.supportGroupName = supportGroupName;
		this.supportGroupId = supportGroupId;
		this.action = action;
		this.url = url;
		this.parameters = parameters;
		this.rowCreatedTime = rowCreatedTime;
		this.rowModifiedTime = rowModifiedTime;
		this.createdBy = createdBy;
		this.modifiedBy = modifiedBy;
		this.isDeleted = isDeleted;
		this.supportorganization=supportorganization;
		this.isAlways=isAlways;
	}

	public Long getRouteDetailsId() {
		return routeDetailsId;
	}

	public void setRouteDetailsId(Long routeDetailsId) {
		this.routeDetailsId = routeDetailsId;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getRouteDesc() {
		return routeDesc;
	}

	public void setRouteDesc(String routeDesc) {
		this.routeDesc = routeDesc;
	}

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

	public String getOptCat1() {
		return optCat1;
	}

	public void setOptCat1(String optCat1) {
		this.optCat1 = optCat1;
	}

	public String getOptCat2() {
		return optCat2;
	}

	public void setOptCat2(String optCat2) {
		this.optCat2 = optCat2;
	}

	public String getOptCat3() {
		return optCat3;
	}

	public void setOptCat3(String optCat3) {
		this.optCat3 = optCat3;
	}

	public String getSupportCompanyName() {
		return supportCompanyName;
	}

	public void setSupportCompanyName(String supportCompanyName) {
		this.supportCompanyName = supportCompanyName;
	}

	public int getSupportCompanyId() {
		return supportCompanyId;
	}

	public void setSupportCompanyId(int supportCompanyId) {
		this.supportCompanyId = supportCompanyId;
	}

	public String getSupportGroupName() {
		return supportGroupName;
	}

	public void setSupportGroupName(String supportGroupName) {
		this.supportGroupName = supportGroupName;
	}

	public int getSupportGroupId() {
		return supportGroupId;
	}

	public void setSupportGroupId(int supportGroupId) {
		this.supportGroupId = supportGroupId;
	}

	public String getSupportorganization() {
		return supportorganization;
	}

	public void setSupportorganization(String supportorganization) {
		this.supportorganization = supportorganization;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public Timestamp getRowCreatedTime() {
		return rowCreatedTime;
	}

	public void setRowCreatedTime(Timestamp rowCreatedTime) {
		this.rowCreatedTime = rowCreatedTime;
	}

	public Timestamp getRowModifiedTime() {
		return rowModifiedTime;
	}

	public void setRowModifiedTime(Timestamp rowModifiedTime) {
		this.rowModifiedTime = rowModifiedTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean getisAlways() {
		return isAlways;
	}

	public void setisAlways(boolean isAlways) {
		this.isAlways = isAlways;
	}

}
