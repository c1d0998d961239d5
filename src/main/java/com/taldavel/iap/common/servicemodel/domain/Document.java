/*
 * Holds one document item as a mutable bean: eight text fields, two dates and two int fields, set
 * through one twelve-argument constructor or the setters.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.util.Date;

/**
 * A document configuration item (document).
 */
public class Document extends EntityWithLongId {

	/**
	 * Kept at 1L so objects serialized before a field is added still deserialize, with the new
	 * field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	private String documentId;
	private String filename;
	private String author;
	private String documenttype;
	private String status;
	private int type;
	private Date startdate;
	private Date enddate;
	private String locale;
	private String contracttype;
	private String baseElementId;
	private int healthCheck;

	/**
	 * The arguments are positional and eight of them are Strings. Swapping two String or two int
	 * arguments still compiles and silently stores the values in the wrong fields.
	 */
	public Document(String documentId, String filename, String author, String documenttype, String status, int type, Date startdate, Date enddate, String locale, String contracttype, String baseElementId, int healthCheck) {
		this.documentId = documentId;
		this.filename = filename;
		this.author = author;
		this.documenttype = documenttype;
		this.status = status;
		this.type = type;
		// The Date is stored by reference, not copied. If the caller later mutates that Date
		// object, this document's start date changes too. The same holds for enddate and for the
		// Dates the getters return.
		this.startdate = startdate;
		this.enddate = enddate;
		this.locale = locale;
		this.contracttype = contracttype;
		this.baseElementId = baseElementId;
		this.healthCheck = healthCheck;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDocumenttype() {
		return documenttype;
	}

	public void setDocumenttype(String documenttype) {
		this.documenttype = documenttype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getEnddate() {
		return enddate;
	}

	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getContracttype() {
		return contracttype;
	}

	public void setContracttype(String contracttype) {
		this.contracttype = contracttype;
	}

	public String getBaseElementId() {
		return baseElementId;
	}

	public void setBaseElementId(String baseElementId) {
		this.baseElementId = baseElementId;
	}

	public int getHealthCheck() {
		return healthCheck;
	}

	public void setHealthCheck(int healthCheck) {
		this.healthCheck = healthCheck;
	}
}
