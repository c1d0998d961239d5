/*
 * Holds one marketplace process with its organisation, category and sub-category both by name and
 * by numeric id, audit fields, tag, manual effort, classification and an active flag. The
 * JSONObject constructor reads named keys, and the three-argument constructor runs it first and
 * then adds the two timestamps, which the JSON form never sets; the empty constructor leaves every
 * field null for setter-based filling.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;
import org.json.simple.JSONObject;

/**
 * A marketplace process (mp_processes).
 */
public class MPProcesses extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String organization;
	private String category;
	private String subCategory;
	private Integer orgId;
	private Integer catId;
	private Integer subCatId;
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private String lastModifiedBy;
	private Boolean isActive;
	private String tag;
	private Integer manualEffort;
	private String classification;

	public MPProcesses() {
	}

	/**
	 * Built from the keys that MPProcessesListMapper puts: name, description, organization,
	 * category, subCategory, createdBy, isActive, tag, manualEffort and classification; also id,
	 * orgId, catId, subCatId and lastModifiedBy, as MPProcessesMapper puts them.
	 */
	public MPProcesses(JSONObject parameters) {
		// The id is parsed from its string form so any numeric type or numeric text works: Integer
		// 7 and "7" both give Long 7; a missing id stays null and non-numeric text throws
		// NumberFormatException.
		Object idValue = parameters.get("id");
		this.id = idValue == null ? null : Long.valueOf(idValue.toString());
		// Text keys are cast directly; a missing key gives null and a value of another type throws
		// ClassCastException.
		this.name = (String) parameters.get("name");
		this.description = (String) parameters.get("description");
		this.organization = (String) parameters.get("organization");
		this.category = (String) parameters.get("category");
		this.subCategory = (String) parameters.get("subCategory");
		// The numeric ids are cast to Integer, not parsed, so unlike id they must arrive as
		// Integer: a Long or the string "3" throws ClassCastException, and a missing key leaves
		// null.
		this.orgId = (Integer) parameters.get("orgId");
		this.catId = (Integer) parameters.get("catId");
		this.subCatId = (Integer) parameters.get("subCatId");
		this.createdBy = (String) parameters.get("createdBy");
		this.lastModifiedBy = (String) parameters.get("lastModifiedBy");
		// Boxed Boolean, so a missing isActive key leaves null rather than false.
		this.isActive = (Boolean) parameters.get("isActive");
		this.tag = (String) parameters.get("tag");
		// Same Integer cast rule as the ids: a Long value here throws ClassCastException.
		this.manualEffort = (Integer) parameters.get("manualEffort");
		this.classification = (String) parameters.get("classification");
	}

	/**
	 * Calls the JSON constructor first, so the timestamps given here are the only source of
	 * createdOn and lastModified; passing null leaves them null.
	 */
	public MPProcesses(Timestamp createdOn, Timestamp lastModified, JSONObject parameters) {
		this(parameters);
		this.createdOn = createdOn;
		this.lastModified = lastModified;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public Integer getOrgId() {
		return orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public Integer getSubCatId() {
		return subCatId;
	}

	public void setSubCatId(Integer subCatId) {
		this.subCatId = subCatId;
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

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Integer getManualEffort() {
		return manualEffort;
	}

	public void setManualEffort(Integer manualEffort) {
		this.manualEffort = manualEffort;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}
}
