/*
 * Plain holder for one appliance log row, filled either all at once by the six-argument
 * constructor or field by field through setters after the empty constructor. It does not extend
 * EntityWithLongId and overrides no equals, so two logs are equal only when they are the same
 * object.
 */
package com.taldavel.iap.common.db.domain;

/**
 * One task log line of a workflow run on an appliance server (appliance_execution_logs).
 */
public class ApplianceLog {

	/**
	 * Primitive, so a log built with the empty constructor has id 0 rather than null until setId
	 * is called.
	 */
	private long id;
	private int process_instance_id;
	private int task_id;
	private String task_name;
	/**
	 * Kept as text, and no set of allowed statuses is checked here.
	 */
	private String status;
	private String output;

	public ApplianceLog(long id, int process_instance_id, int task_id, String task_name, String status, String output) {
		this.id = id;
		this.process_instance_id = process_instance_id;
		this.task_id = task_id;
		this.task_name = task_name;
		this.status = status;
		this.output = output;
	}

	public ApplianceLog() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getProcess_instance_id() {
		return process_instance_id;
	}

	public void setProcess_instance_id(int process_instance_id) {
		this.process_instance_id = process_instance_id;
	}

	public int getTask_id() {
		return task_id;
	}

	public void setTask_id(int task_id) {
		this.task_id = task_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}
}
