/*
 * Holds one deployed workflow: its process id, name and version, the container it runs in, the
 * owning customer and business service, category and sub-category, a status and active and
 * scheduled flags. It is a plain bean with only the default constructor, so every text field is
 * null and both flags false until set.
 */
package com.taldavel.iap.common.domain;

/**
 * A deployed workflow (process) as the workflow cache keeps it, by process name.
 */
public class WorkFlow {

	private String processId;
	private String processName;
	private String processVersion;
	private String containerId;
	private String customer;
	private String businessService;
	private String category;
	private String subCategory;
	private String status;
	/**
	 * Primitive flags default to false, so a WorkFlow never set active reads as inactive rather
	 * than unknown.
	 */
	private boolean active;
	private boolean scheduled;

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessVersion() {
		return processVersion;
	}

	public void setProcessVersion(String processVersion) {
		this.processVersion = processVersion;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getBusinessService() {
		return businessService;
	}

	public void setBusinessService(String businessService) {
		this.businessService = businessService;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isScheduled() {
		return scheduled;
	}

	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	@Override
	public String toString() {
		// Only name, id and status are printed; version, container, customer and the flags are
		// left out.
		return "WorkFlow [processName=" + processName + ", processId=" + processId + ", status=" + status + "]";
	}
}
