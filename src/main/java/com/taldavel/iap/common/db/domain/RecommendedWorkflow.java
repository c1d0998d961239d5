/*
 * Represents a workflow record with its naming, customer, tag, classification, scheduling and lock
 * fields, plus audit timestamps. One constructor builds a new, inactive record from request-style
 * JSON: it converts every value with toString and stamps both timestamps with the current time.
 * The other constructor rebuilds a stored record from JSON whose values are already typed, and
 * takes the timestamps as arguments. Both apply the same lock rule: lock details are copied only
 * when a non-blank locked_by_email is present, and otherwise placeholder values mark the record as
 * unlocked. The *_str getters format display dates from the timestamps.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import com.taldavel.iap.common.commonutils.Util;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class RecommendedWorkflow extends EntityWithLongId {

	private String processname;
	private String bussinesservice;
	private String customername;
	private String processid;
	private String containerid;
	private String tag;
	private Integer manualeffort;
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private String lastModifiedBy;
	String createdon_str, lastmodified_str;
	private boolean isActive;
	private String description;
	private String classification;
	private String category;
	private String subcategory;
	private String deleteTags;
	private String workflowTags;
	private String status;
	private String target_os;
	private boolean isschedule;
	private String locked_by_email;
	private String locked_by_username;
	/**
	 * Holds the lock time as text, exactly as received, or the placeholder when the record is
	 * unlocked.
	 */
	private String locked_on;
	/**
	 * Set to 0 when the record is not locked.
	 */
	private Long user_id;

	public RecommendedWorkflow() {
	}

	/**
	 * Every key read here must be present, because a missing key makes toString throw
	 * NullPointerException. The lock keys are also required whenever locked_by_email is non-blank.
	 */
	public RecommendedWorkflow(JSONObject parameters) {
		// processname is trimmed, but processid, read from the same key, is not. For example, "
		// Deploy " becomes "Deploy" in processname and stays " Deploy " in processid.
		this.processname = parameters.get("processName").toString().trim();
		// New records always start inactive, whatever the request holds.
		this.isActive = false;
		this.customername = parameters.get("selectedCustomer").toString();
		this.tag = parameters.get("tagname").toString();
		this.processid = parameters.get("processName").toString();
		this.createdBy = parameters.get("loggedUserName").toString();
		// The two timestamps come from separate clock reads, so they can differ slightly.
		this.createdOn = new Timestamp(System.currentTimeMillis());
		this.lastModifiedBy = parameters.get("loggedUserName").toString();
		this.lastModified = new Timestamp(System.currentTimeMillis());
		// Parsed from text, so "45" gives 45. A non-numeric or decimal value such as "4.5" throws
		// NumberFormatException.
		this.manualeffort = Integer.parseInt(parameters.get("manualeffort_in_minutes").toString());
		this.classification = parameters.get("classification").toString();
		this.description = parameters.get("description").toString();
		this.category = parameters.get("category").toString();
		this.subcategory = parameters.get("subcategory").toString();
		this.deleteTags = parameters.get("delTag").toString();
		this.target_os = parameters.get("target_os").toString();
		this.workflowTags = parameters.get("tags").toString();
		
		// isNotBlank treats text that is only whitespace as absent, so "  " takes the unlocked
		// branch just as a missing key does.
		if(null != parameters.get("locked_by_email") && StringUtils.isNotBlank(parameters.get("locked_by_email").toString())){
			// Once locked, user_id must parse as a long, so "17" gives 17L and any other text
			// throws NumberFormatException.
			this.user_id = Long.parseLong(parameters.get("user_id").toString());
			this.locked_by_email = parameters.get("locked_by_email").toString();
			this.locked_by_username = parameters.get("locked_by_username").toString();
			this.locked_on = parameters.get("locked_on").toString();
			
		}else{
			// An unlocked record carries user id 0 and the text Not-Locked in all three lock
			// fields.
			this.user_id = 0l;
			this.locked_by_email = "Not-Locked";
			this.locked_by_username = "Not-Locked";
			this.locked_on = "Not-Locked";
		}
	}

	/**
	 * Values are cast, not converted, so each must already have the exact Java type: id a Long and
	 * manualeffort an Integer. A Long under "manualeffort" throws ClassCastException.
	 */
	public RecommendedWorkflow(Timestamp createdOn, Timestamp lastModified, JSONObject parameters) {
		this.id = (Long) parameters.get("id");
		this.processname = (String) parameters.get("processname");
		this.bussinesservice = (String) parameters.get("bussinesservice");
		this.customername = (String) parameters.get("customername");
		// Unboxing a missing isActive or isschedule key, here or below, throws
		// NullPointerException.
		this.isActive = (Boolean) parameters.get("isActive");
		this.processid = (String) parameters.get("processid");
		this.containerid = (String) parameters.get("containerid");
		this.tag = (String) parameters.get("tag");
		this.manualeffort = (Integer) parameters.get("manualeffort");
		this.createdOn = createdOn;
		this.createdBy = (String) parameters.get("createdBy");
		this.lastModified = lastModified;
		this.lastModifiedBy = (String) parameters.get("lastModifiedBy");
		this.classification = (String) parameters.get("classification");
		this.description = (String) parameters.get("description");
		this.category = (String) parameters.get("category");
		this.subcategory = (String) parameters.get("subcategory");
		this.deleteTags = (String) parameters.get("deleteTags");
		this.workflowTags = (String) parameters.get("workflowTags");
		// Unlike the other fields, target_os is read with toString, so it accepts any type but
		// must not be null.
		this.target_os = parameters.get("target_os").toString();
		this.status = (String) parameters.get("status");
		this.isschedule = (Boolean) parameters.get("isschedule");
		
		if(null != parameters.get("locked_by_email") && StringUtils.isNotBlank(parameters.get("locked_by_email").toString())){
			this.user_id = Long.parseLong(parameters.get("user_id").toString());
			this.locked_by_email = parameters.get("locked_by_email").toString();
			this.locked_by_username = parameters.get("locked_by_username").toString();
			this.locked_on = parameters.get("locked_on").toString();
			
		}else{
			this.user_id = 0l;
			this.locked_by_email = "Not-Locked";
			this.locked_by_username = "Not-Locked";
			this.locked_on = "Not-Locked";
		}
	}

	@Override
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProcessname() {
		return this.processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	/**
	 * The accessors use the spelling businesservice, while the field and the JSON key read in the
	 * typed constructor are spelled bussinesservice.
	 */
	public String getBusinesservice() {
		return bussinesservice;
	}

	public void setBusinesservice(String bussinesservice) {
		this.bussinesservice = bussinesservice;
	}
	public String getCustomername() {
		return this.customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	/**
	 * Under JavaBeans naming, isIsActive and setIsActive expose the property as isActive.
	 */
	public boolean isIsActive() {
		return this.isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getProcessid() {
		return this.processid;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}
	public String getContainerid() {
		return this.containerid;
	}

	public void setContainerid(String containerid) {
		this.containerid = containerid;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Timestamp getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Timestamp createdOn) {
		this.createdOn = createdOn;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getLastModified() {
		return lastModified;
	}

	public void setLastModified(Timestamp lastModified) {
		this.lastModified = lastModified;
	}

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}

	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public Integer getManualeffort() {
		return this.manualeffort;
	}

	public void setManualeffort(Integer manualeffort) {
		this.manualeffort = manualeffort;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getDeleteTags() {
		return deleteTags;
	}

	public void setDeleteTags(String deleteTags) {
		this.deleteTags = deleteTags;
	}

	public String getWorkflowTags() {
		return workflowTags;
	}

	public void setWorkflowTags(String workflowTags) {
		this.workflowTags = workflowTags;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object obj) {

		return super.equals(obj);
	}

	@Override
	public int hashCode() {

		return super.hashCode();
	}

	public boolean isIsschedule() {
		return isschedule;
	}

	public void setIsschedule(boolean isschedule) {
		this.isschedule = isschedule;
	}

	/**
	 * Formats createdOn on every call instead of returning the createdon_str field. A null
	 * createdOn, as left by the no-argument constructor, throws NullPointerException.
	 */
	public String getCreatedon_str() {

		String date = Util.getAutomationDateFormat(createdOn.getTime(), false);
		return date;
	}

	public void setCreatedon_str(String createdon_str) {
		this.createdon_str = createdon_str;
	}

	/**
	 * Works the same way from lastModified, so the value given to setLastmodified_str is not what
	 * this method returns.
	 */
	public String getLastmodified_str() {
		String date = Util.getAutomationDateFormat(lastModified.getTime(), false);
		return date;
	}

	public void setLastmodified_str(String lastmodified_str) {
		this.lastmodified_str = lastmodified_str;
	}

	/**
	 * The lock fields have no setters here and are filled only by the two JSON constructors.
	 */
	public String getLocked_by_email() {
		return locked_by_email;
	}

	public String getLocked_by_username() {
		return locked_by_username;
	}

	public String getLocked_on() {
		return locked_on;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public String getTarget_os() {
		return target_os;
	}

	public void setTarget_os(String target_os) {
		this.target_os = target_os;
	}
	
	

	
}
