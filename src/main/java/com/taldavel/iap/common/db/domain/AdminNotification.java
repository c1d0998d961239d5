/*
 * Holds one admin notification row: a named query with its module, a mandatory flag, audit times
 * and authors, and an optional user id, on top of the id kept by EntityWithLongId. Most setters
 * return the instance so calls can be chained; setUserId returns nothing.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class AdminNotification extends EntityWithLongId {
	private static final long serialVersionUID = 1L;
	private String queryName;
	private String moduleName;
	private String query;
	private boolean isMandatory;
	private Timestamp createdTime;
	private Timestamp modifiedTime;
	private String createdBy;
	private String modifiedBy;
	private Long userId;

	public AdminNotification() {
	}

	/**
	 * Fills only userId and query; every other field declared here stays null, and isMandatory
	 * stays false.
	 */
	public AdminNotification(Long userId, String query) {
		this.userId = userId;
		this.query = query;
	}

	/**
	 * Leaves userId and the audit fields null and isMandatory false.
	 */
	public AdminNotification(String queryName, String moduleName, String query) {
		this.queryName = queryName;
		this.moduleName = moduleName;
		this.query = query;
	}

	/**
	 * Sets everything except userId, which stays null; the id goes through the superclass
	 * constructor.
	 */
	public AdminNotification(Long id, String queryName, String moduleName, String query, boolean isMandatory,
			Timestamp createdTime, Timestamp modifiedTime, String createdBy, String modifiedBy) {
		super(id);
		this.queryName = queryName;
		this.moduleName = moduleName;
		this.query = query;
		this.isMandatory = isMandatory;
		this.createdTime = createdTime;
		this.modifiedTime = modifiedTime;
		this.createdBy = createdBy;
		this.modifiedBy = modifiedBy;
	}

	public String getQueryName() {
		return queryName;
	}

	public AdminNotification setQueryName(String queryName) {
		this.queryName = queryName;
		return this;
	}

	public String getModuleName() {
		return moduleName;
	}

	public AdminNotification setModuleName(String moduleName) {
		this.moduleName = moduleName;
		return this;
	}

	public Long getUserId() {
		return userId;
	}

	/**
	 * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getQuery() {
		return query;
	}

	public AdminNotification setQuery(String query) {
		this.query = query;
		return this;
	}

	public boolean getIsMandatory() {
		return isMandatory;
	}

	public AdminNotification setIsMandatory(boolean isMandatory) {
		this.isMandatory = isMandatory;
		return this;
	}

	public Timestamp getCreatedTime() {
		return createdTime;
	}

	public AdminNotification setCreatedTime(Timestamp createdTime) {
		this.createdTime = createdTime;
		return this;
	}

	public Timestamp getModifiedTime() {
		return modifiedTime;
	}

	public AdminNotification setModifiedTime(Timestamp modifiedTime) {
		this.modifiedTime = modifiedTime;
		return this;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public AdminNotification setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
		return this;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public AdminNotification setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
		return this;
	}

	/**
	 * Returns the id field inherited from EntityWithLongId, the same value the full constructor
	 * passes to super.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String toString() {
		return "AdminNotification{" + "queryName='" + queryName + '\'' + ", moduleName='" + moduleName + '\''
				+ ", query='" + query + '\'' + ", isMandatory=" + isMandatory + ", createdTime=" + createdTime
				+ ", modifiedTime=" + modifiedTime + ", createdBy='" + createdBy + '\'' + ", modifiedBy='" + modifiedBy
				+ '\'' + ", userId=" + userId + ", id=" + id + '}';
	}
}
