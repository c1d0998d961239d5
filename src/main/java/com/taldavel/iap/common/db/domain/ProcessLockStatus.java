/*
 * Records a lock on a process: processid, the locked_by value and the locked_on time, on top of
 * the inherited long id, set through the constructor or setters.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

/**
 * <p>
 * Entity for storing process lock information.<br/>
 */

public class ProcessLockStatus extends EntityWithLongId {
	private long processid;
	private long locked_by;
	private Timestamp locked_on;

	public ProcessLockStatus() {

	}

	/**
	 * Takes int arguments that widen into the long fields, so values above Integer.MAX_VALUE need
	 * the setters; the inherited id is not set here.
	 */
	public ProcessLockStatus(int processid, int locked_by, Timestamp locked_on) {
		super();
		this.processid = processid;
		this.locked_by = locked_by;
		this.locked_on = locked_on;
	}

	public long getProcessid() {
		return processid;
	}

	public void setProcessid(long processid) {
		this.processid = processid;
	}

	public long getLocked_by() {
		return locked_by;
	}

	public void setLocked_by(long locked_by) {
		this.locked_by = locked_by;
	}

	public Timestamp getLocked_on() {
		return locked_on;
	}

	public void setLocked_on(Timestamp locked_on) {
		this.locked_on = locked_on;
	}
}
