/*
 * Holds one rule record: its name, the business service it belongs to, a condition string, an
 * action parameter and value pair, an active flag and audit fields. The three-argument constructor
 * fills it from a JSON map read under fixed key names, with the two timestamps passed in
 * separately. The no-argument constructor and the setters build the record one field at a time.
 * Equality and hashing are delegated to EntityWithLongId.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

import org.json.simple.JSONObject;

public class ProcessRules extends EntityWithLongId {
	private String rulename;
	private Integer businesserviceid;
	private String  businesservicename;
	private Timestamp createdOn;
	private String createdBy;
    private Timestamp lastModified;
    private String lastModifiedBy;
    private boolean active;
    private String description;
    /**
     * Filled from the JSON key "condition" (singular), not "conditions".
     */
    private String conditions;
	private String actionParam;
	private String actionValue;
    
	public String getConditions() {
		return conditions;
	}
	public void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public String getActionParam() {
		return actionParam;
	}
	public void setActionParam(String actionParam) {
		this.actionParam = actionParam;
	}
	public String getActionValue() {
		return actionValue;
	}
	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}
    
    
	
	 /**
	  * Leaves every field null or false, for callers that fill the record through the setters.
	  */
	 public ProcessRules() {
	 }
	 
	 /**
	  * Each value is cast to the exact type the field holds, so a value of another type throws
	  * ClassCastException. For example, a Long under "businesserviceid" fails because the field
	  * expects an Integer. An absent key gives null for the object fields.
	  */
	 public ProcessRules(Timestamp createdOn, Timestamp lastModified, JSONObject parameters) {
			this.id = (Long)parameters.get("id");			
			// The rule name is read from the "processname" key.
			this.rulename = (String)parameters.get("processname");
			this.businesservicename=(String)parameters.get("businesservicename");
			this.businesserviceid=(Integer)parameters.get("businesserviceid");
			// This step unboxes the value, so an absent or null "active" key throws
			// NullPointerException here, before the fields after it are set.
			this.active = (Boolean)parameters.get("active");			
			this.createdOn = createdOn;
			this.createdBy = (String) parameters.get("createdBy");
			this.lastModified=lastModified;
			this.lastModifiedBy=(String) parameters.get("lastModifiedBy");
			this.description=(String) parameters.get("description");
			this.conditions = (String)parameters.get("condition");
			this.actionParam = (String)parameters.get("actionparam");
			this.actionValue = (String)parameters.get("actionvalue");
		 }

	    public boolean isActive() {
			return active;
		}
		public void setActive(boolean active) {
			this.active = active;
		}
		public String getRulename() {
			return rulename;
		}
		

		public Integer getBusinesserviceid() {
			return businesserviceid;
		}

		public void setBusinesserviceid(Integer businesserviceid) {
			this.businesserviceid = businesserviceid;
		}

		public String getBusinesservicename() {
			return businesservicename;
		}

		public void setBusinesservicename(String businesservicename) {
			this.businesservicename = businesservicename;
		}

		public void setRulename(String rulename) {
			this.rulename = rulename;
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
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}

		

		@Override
		public boolean equals(Object obj) {
			
			return super.equals(obj);
		}

		@Override
		public int hashCode() {
			
			return super.hashCode();
		}



}
