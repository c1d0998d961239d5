/*
 * Mutable bean for a business service row, filled through setters after the empty constructor, the
 * only one declared. Identity comes from EntityWithLongId: equals and hashCode use only the
 * inherited id, so a service without an id equals only itself. toString prints the class name and
 * id but none of the fields below.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * A business service of a customer (business_service), with the appliance server it runs on.
 */
public class BusinessService extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * Both the id and a readable server name are kept, and nothing here keeps them consistent:
	 * setting one leaves the other as it was.
	 */
	private Integer visaId;
	private String visaServer;
	private String ip;
	private String url;
	/**
	 * Held as text, so a port such as 8443 is the string "8443" and is not range-checked here.
	 */
	private String port;
	/**
	 * Customer, user and group are each carried twice, as an Integer id and as a display name;
	 * these ids are Integer, while the inherited id is Long.
	 */
	private Integer customerId;
	private String customer;
	private Integer userId;
	private String user;
	private Integer groupId;
	private String group;
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private String lastModifiedBy;
	/**
	 * A Boolean wrapper, so it stays null until set; unboxing getIsActive() into a boolean on a
	 * fresh object throws NullPointerException.
	 */
	private Boolean isActive;

	public BusinessService() {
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

	public Integer getVisaId() {
		return visaId;
	}

	public void setVisaId(Integer visaId) {
		this.visaId = visaId;
	}

	public String getVisaServer() {
		return visaServer;
	}

	public void setVisaServer(String visaServer) {
		this.visaServer = visaServer;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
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
}
