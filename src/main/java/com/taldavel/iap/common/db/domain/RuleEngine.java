/*
 * Carries one rule's definition and audit data as mutable properties: name, description, trigger,
 * condition, scheduler and action text, the creating and modifying user and times, an active flag,
 * a drlFile string, and a list of query tokens. The class has only the implicit no-arg
 * constructor, so every reference field starts null and ruleActive starts false until a setter
 * runs. Each getter and setter reads or writes one field directly.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;
import java.util.List;

public class RuleEngine {
	
	/**
	 * Boxed Long, so a rule whose id was never set reports null here rather than zero.
	 */
	private Long id; 
	private String rulename;
	private String ruleDescription;
	private String ruleTrigger;
	private String ruleCondition;
	private String ruleScheduler;
	private Timestamp ruleCreatedOn;
	private String ruleCreatedBy;
	private Timestamp ruleModifiedDate;
	private String ruleModifiedBy;
	private String ruleActions;
	/**
	 * Primitive, so a rule built without a call to setRuleActive(true) reads as inactive rather
	 * than unknown.
	 */
	private boolean ruleActive ; 
	private String drlFile;
	private List<String> queryTokens;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRulename() {
		return rulename;
	}
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
	public String getRuleDescription() {
		return ruleDescription;
	}
	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}
	public String getRuleTrigger() {
		return ruleTrigger;
	}
	public void setRuleTrigger(String ruleTrigger) {
		this.ruleTrigger = ruleTrigger;
	}	
	public String getRuleCondition() {
		return ruleCondition;
	}
	public void setRuleCondition(String ruleCondition) {
		this.ruleCondition = ruleCondition;
	}
	public String getRuleScheduler() {
		return ruleScheduler;
	}
	public void setRuleScheduler(String ruleScheduler) {
		this.ruleScheduler = ruleScheduler;
	}
	public Timestamp getRuleCreatedOn() {
		return ruleCreatedOn;
	}
	public void setRuleCreatedOn(Timestamp ruleCreatedOn) {
		this.ruleCreatedOn = ruleCreatedOn;
	}
	public String getRuleCreatedBy() {
		return ruleCreatedBy;
	}
	public void setRuleCreatedBy(String ruleCreatedBy) {
		this.ruleCreatedBy = ruleCreatedBy;
	}
	public Timestamp getRuleModifiedDate() {
		return ruleModifiedDate;
	}
	public void setRuleModifiedDate(Timestamp ruleModifiedDate) {
		this.ruleModifiedDate = ruleModifiedDate;
	}
	public String getRuleModifiedBy() {
		return ruleModifiedBy;
	}
	public void setRuleModifiedBy(String ruleModifiedBy) {
		this.ruleModifiedBy = ruleModifiedBy;
	}
	public String getRuleActions() {
		return ruleActions;
	}
	public void setRuleActions(String ruleActions) {
		this.ruleActions = ruleActions;
	}
	public boolean isRuleActive() {
		return ruleActive;
	}
	public void setRuleActive(boolean ruleActive) {
		this.ruleActive = ruleActive;
	}
	public String getDrlFile() {
		return drlFile;
	}
	public void setDrlFile(String drlFile) {
		this.drlFile = drlFile;
	}
	/**
	 * Stores the caller's list reference as is. Later changes to that list, or to the list
	 * returned by getQueryTokens, are seen through both references.
	 */
	public void setQueryTokens(List<String> queryTokens) {
		this.queryTokens = queryTokens;		
	}
	public List<String> getQueryTokens() {
		return queryTokens;
	}

}
