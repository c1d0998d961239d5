package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

/**
 * <p>
 * Entity for storing process execution log information.<br/>
 * </p>
 */
public class ProcessExecuteLogDomain extends EntityWithLongId {

	private String processparams;

	private Timestamp timeNotification;

	private String containerid;

	private String userIdentity;

	private String situationID;

	private long processID;

	private String processName;

	private String executionType;

	private long processInstanceID;

	/**
	 * timeNotification stays null, so getTimeNotification throws NullPointerException until a
	 * value is set.
	 */
	public ProcessExecuteLogDomain() {
	}

	/**
	 * Short form for logging an execution. processparams, containerid and situationID stay null,
	 * processID stays 0, and the inherited id is not set. timeNotification must be non-null.
	 */
	public ProcessExecuteLogDomain(long processInstanceID, String processName, Timestamp timeNotification,
			String userIdentity, String executionType) {
		this.processName = processName;
		this.executionType = executionType;
		this.processInstanceID = processInstanceID;
		this.userIdentity = userIdentity;
		// The value is copied so later changes to the caller's Timestamp do not reach this object.
		// new Timestamp(getTime()) keeps only millisecond precision: nanos of 123456789 become
		// 123000000.
		this.timeNotification = new Timestamp(timeNotification.getTime());
	}

	public ProcessExecuteLogDomain(long id, String processparams, Timestamp timeNotification, String containerid,
			String userIdentity, String situationID, long processID, String processName, String executionType,
			long processInstanceID) {
		super();
		// id is the field inherited from EntityWithLongId.
		this.id = id;
		this.processparams = processparams;
		this.timeNotification = new Timestamp(timeNotification.getTime());
		this.containerid = containerid;
		this.userIdentity = userIdentity;
		this.situationID = situationID;
		this.processID = processID;
		this.processName = processName;
		this.executionType = executionType;
		this.processInstanceID = processInstanceID;
	}

	/**
	 * Gets processparams.
	 *
	 * @return Value of processparams.
	 */
	public String getProcessparams() {
		return processparams;
	}

	/**
	 * Sets new processparams.
	 *
	 * @param processparams
	 *            New value of processparams.
	 */
	public void setProcessparams(String processparams) {
		this.processparams = processparams;
	}

	/**
	 * Gets timeNotification.
	 *
	 * @return Value of timeNotification.
	 */
	public Timestamp getTimeNotification() {
		// Returns a fresh copy on each call, so callers cannot alter the stored time. A null field
		// throws NullPointerException.
		return new Timestamp(timeNotification.getTime());
	}

	/**
	 * Sets new timeNotification.
	 *
	 * @param timeNotification
	 *            New value of timeNotification.
	 */
	public void setTimeNotification(Timestamp timeNotification) {
		// A null argument throws NullPointerException, so this setter cannot clear the time.
		this.timeNotification = new Timestamp(timeNotification.getTime());
	}

	/**
	 * Gets containerid.
	 *
	 * @return Value of containerid.
	 */
	public String getContainerid() {
		return containerid;
	}

	/**
	 * Sets new containerid.
	 *
	 * @param containerid
	 *            New value of containerid.
	 */
	public void setContainerid(String containerid) {
		this.containerid = containerid;
	}

	/**
	 * Gets userIdentity.
	 *
	 * @return Value of userIdentity.
	 */
	public String getUserIdentity() {
		return userIdentity;
	}

	/**
	 * Sets new userIdentity.
	 *
	 * @param userIdentity
	 *            New value of userIdentity.
	 */
	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	/**
	 * Gets situationID.
	 *
	 * @return Value of situationID.
	 */
	public String getSituationID() {
		return situationID;
	}

	/**
	 * Sets new situationID.
	 *
	 * @param situationID
	 *            New value of situationID.
	 */
	public void setSituationID(String situationID) {
		this.situationID = situationID;
	}

	/**
	 * Gets processID.
	 *
	 * @return Value of processID.
	 */
	public long getProcessID() {
		return processID;
	}

	/**
	 * Sets new processID.
	 *
	 * @param processID
	 *            New value of processID.
	 */
	public void setProcessID(long processID) {
		this.processID = processID;
	}

	/**
	 * Gets processName.
	 *
	 * @return Value of processName.
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * Sets new processName.
	 *
	 * @param processName
	 *            New value of processName.
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Gets executionType.
	 *
	 * @return Value of executionType.
	 */
	public String getExecutionType() {
		return executionType;
	}

	/**
	 * Sets new executionType.
	 *
	 * @param executionType
	 *            New value of executionType.
	 */
	public void setExecutionType(String executionType) {
		this.executionType = executionType;
	}

	/**
	 * Gets processInstanceID.
	 *
	 * @return Value of processInstanceID.
	 */
	public long getProcessInstanceID() {
		return processInstanceID;
	}

	/**
	 * Sets new processInstanceID.
	 *
	 * @param processInstanceID
	 *            New value of processInstanceID.
	 */
	public void setProcessInstanceID(long processInstanceID) {
		this.processInstanceID = processInstanceID;
	}

	/**
	 * The inherited id is not included in this text.
	 */
	@Override
	public String toString() {
		return "ProcessExecuteLogDomain{" + "processparams='" + processparams + '\'' + ", timeNotification="
				+ timeNotification + ", containerid='" + containerid + '\'' + ", userIdentity='" + userIdentity + '\''
				+ ", situationID='" + situationID + '\'' + ", processID=" + processID + ", processName='" + processName
				+ '\'' + ", executionType='" + executionType + '\'' + ", processInstanceID=" + processInstanceID + '}';
	}
}
