/*
 * Carries one row of automation dashboard data about a process run: names and ids of the process,
 * its business service, customer and initiator, status, start and end times, manual and bot
 * effort, month values and category ids. Unlike the other domain classes it extends no base entity
 * and keeps its own Long id. Every number is a boxed type, so any field can be null. Objects come
 * from the no-argument constructor plus setters, from the full constructor, or from the
 * three-value form.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class AutomationDashboardData {
	private static final long serialVersionUID = -8708691496003895669L;

	private Long id;
    private String processname;
    private String processid;
    /**
     * Integer rather than int, so an unset instance id reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer processinstanceid;
    private String businessservice;
    private String customer;
    private String status;
    private Integer recommended_workflow_id;
    private Timestamp process_start_time;
    private Timestamp process_end_time;
    /**
     * Both effort values are nullable Integers, so code that adds or compares them has to handle
     * null first.
     */
    private Integer manual_effort;
    private Integer bot_effort;
    /**
     * The month is kept twice, as a number here and as text in month_year, and nothing in this
     * class keeps the two in step.
     */
    private Integer month;
    private String month_year;
    private Integer category_id;
    private Integer sub_category_id;  
    private String processInitiator;

     
    
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public String getProcessid() {
		return processid;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}

	public Integer getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(Integer processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	public String getBusinessservice() {
		return businessservice;
	}

	public void setBusinessservice(String businessservice) {
		this.businessservice = businessservice;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getRecommended_workflow_id() {
		return recommended_workflow_id;
	}

	public void setRecommended_workflow_id(Integer recommended_workflow_id) {
		this.recommended_workflow_id = recommended_workflow_id;
	}

	public Timestamp getProcess_start_time() {
		return process_start_time;
	}

	public void setProcess_start_time(Timestamp process_start_time) {
		this.process_start_time = process_start_time;
	}

	public Timestamp getProcess_end_time() {
		return process_end_time;
	}

	public void setProcess_end_time(Timestamp process_end_time) {
		this.process_end_time = process_end_time;
	}

	public Integer getManual_effort() {
		return manual_effort;
	}

	public void setManual_effort(Integer manual_effort) {
		this.manual_effort = manual_effort;
	}

	public Integer getBot_effort() {
		return bot_effort;
	}

	public void setBot_effort(Integer bot_effort) {
		this.bot_effort = bot_effort;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public String getMonth_year() {
		return month_year;
	}

	public void setMonth_year(String month_year) {
		this.month_year = month_year;
	}

	public Integer getCategory_id() {
		return category_id;
	}

	public void setCategory_id(Integer category_id) {
		this.category_id = category_id;
	}

	public Integer getSub_category_id() {
		return sub_category_id;
	}

	public void setSub_category_id(Integer sub_category_id) {
		this.sub_category_id = sub_category_id;
	}

	public String getProcessInitiator() {
		return processInitiator;
	}

	public void setProcessInitiator(String processInitiator) {
		this.processInitiator = processInitiator;
	}

	/**
	 * Leaves every field null, for callers that fill the object through setters.
	 */
	public AutomationDashboardData() {

	}

	/**
	 * Takes all seventeen values in field order, ending with processInitiator. Many arguments
	 * share a type, so swapping two Integer, String or Timestamp arguments compiles without
	 * complaint.
	 */
	public AutomationDashboardData(Long id, String processname, String processid, Integer processinstanceid,
			String businessservice, String customer, String status, Integer recommended_workflow_id,
			Timestamp process_start_time, Timestamp process_end_time, Integer manual_effort, Integer bot_effort,
			Integer month, String month_year, Integer category_id, Integer sub_category_id, String processInitiator) {
		this.id = id;
		this.processname = processname;
		this.processid = processid;
		this.processinstanceid = processinstanceid;
		this.businessservice = businessservice;
		this.customer = customer;
		this.status = status;
		this.recommended_workflow_id = recommended_workflow_id;
		this.process_start_time = process_start_time;
		this.process_end_time = process_end_time;
		this.manual_effort = manual_effort;
		this.bot_effort = bot_effort;
		this.month = month;
		this.month_year = month_year;
		this.category_id = category_id;
		this.sub_category_id = sub_category_id;
		this.processInitiator = processInitiator;
	}

	/**
	 * Sets just the process name and the two category ids; the id, times, efforts, status and
	 * every other field stay null.
	 */
	public AutomationDashboardData(String processname, Integer categoryId,  Integer subCategoryId) {
		this.processname = processname;
		this.category_id = categoryId;
		this.sub_category_id = subCategoryId;
	}
	

   
}
