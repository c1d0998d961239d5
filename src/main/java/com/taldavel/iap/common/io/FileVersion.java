/*
 * Describes one saved version of a workflow file: its id, when and by whom it was saved, remarks,
 * and the process it belongs to, filled through setters after the empty constructor.
 */
package com.taldavel.iap.common.io;

import java.sql.Timestamp;

/**
 * A saved version of a workflow file (process_version_info).
 */
public class FileVersion {

	/**
	 * Both this id and process_id are strings, not numbers.
	 */
	private String id;
	private Timestamp created_date;
	private String created_by;
	private String remarks;
	private String process_id;

	public FileVersion() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Timestamp getCreated_date() {
		return created_date;
	}

	public void setCreated_date(Timestamp created_date) {
		this.created_date = created_date;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getProcess_id() {
		return process_id;
	}

	public void setProcess_id(String process_id) {
		this.process_id = process_id;
	}
}
