/*
 * Holds one process instance log row: a numeric id, the process name, id and version strings, an
 * Integer status and instance id, start and end timestamps, a correlation key and a user identity.
 * It is a plain mutable holder, filled by setters or by the all-fields constructor, with no checks
 * or derived values.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class ProcessInstanceLog {
	private static final long serialVersionUID = -8708691496003895669L;

	/**
	 * id is a primitive int, while status and processinstanceid are boxed, so only the latter two
	 * can be null.
	 */
	private int id;
	private String processname;
	private String processid;
	private Integer status;
	private Integer processinstanceid;
	/**
	 * Both timestamps are kept by reference, not copied, on set and on get.
	 */
	private Timestamp end_date;
	private Timestamp start_date;
	private String correlationKey;
	private String processversion;
	private String user_identity;

	public String getUser_identity() {
		return user_identity;
	}

	public void setUser_identity(String user_identity) {
		this.user_identity = user_identity;
	}

	public String getProcessversion() {
		return processversion;
	}

	public void setProcessversion(String processversion) {
		this.processversion = processversion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getProcessinstanceid() {
		return processinstanceid;
	}

	public void setProcessinstanceid(Integer processinstanceid) {
		this.processinstanceid = processinstanceid;
	}

	public Timestamp getEnd_date() {
		return end_date;
	}

	public void setEnd_date(Timestamp end_date) {
		this.end_date = end_date;
	}

	public Timestamp getStart_date() {
		return start_date;
	}

	public void setStart_date(Timestamp start_date) {
		this.start_date = start_date;
	}

	public String getCorrelationKey() {
		return correlationKey;
	}

	public void setCorrelationKey(String correlationKey) {
		this.correlationKey = correlationKey;
	}
	
	public ProcessInstanceLog() {
		super();
	}

	/**
	 * id is accepted as Integer but stored in an int field, so passing null throws
	 * NullPointerException on unboxing; the other boxed arguments are stored as given.
	 */
	public ProcessInstanceLog(Integer id, String processname, String processid, Integer status,
			Integer processinstanceid, Timestamp end_date, Timestamp start_date, String correlationKey,
			String processversion, String user_identity) {
		super();
		this.id = id;
		this.processname = processname;
		this.processid = processid;
		this.status = status;
		this.processinstanceid = processinstanceid;
		this.end_date = end_date;
		this.start_date = start_date;
		this.correlationKey = correlationKey;
		this.processversion = processversion;
		this.user_identity = user_identity;
	}


}
