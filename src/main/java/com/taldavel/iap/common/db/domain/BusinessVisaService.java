/*
 * Bean for one business-to-appliance-server mapping row, built empty and filled by setters.
 * Equality comes from the inherited id only, so two mappings with the same businessId and visaId
 * but different ids are unequal. Two mappings without ids are each equal only to themselves.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * Mapping of a business service to an appliance server (business_visa_service_mapping).
 */
public class BusinessVisaService extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private Integer businessId;
	private Integer visaId;
	/**
	 * bsName and host hold display values next to businessId and visaId; setting an id does not
	 * refresh them.
	 */
	private String bsName;
	private String host;
	/**
	 * The audit fields are stored as given; none is filled in automatically here.
	 */
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private String lastModifiedBy;

	public BusinessVisaService() {
	}

	public Integer getBusinessId() {
		return businessId;
	}

	public void setBusinessId(Integer businessId) {
		this.businessId = businessId;
	}

	public Integer getVisaId() {
		return visaId;
	}

	public void setVisaId(Integer visaId) {
		this.visaId = visaId;
	}

	public String getBsName() {
		return bsName;
	}

	public void setBsName(String bsName) {
		this.bsName = bsName;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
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
}
