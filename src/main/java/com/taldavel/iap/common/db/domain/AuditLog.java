/*
 * Represents one audit entry: which module and entity it concerns, who acted, from which session
 * and source system, and the message, action, level and time, plus a customer id. The log id is
 * kept twice, in log_id and through the superclass constructor. toString gives a multi-line dump
 * for logs.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class AuditLog extends EntityWithLongId {
	private static final long serialVersionUID = 1L;
	private Long log_id;
	private String module_name;
	private String logging_id;
	private String entity_type;
	private String entity_id;
	private String situation_id;
	private String actor;
	private String session_id_user_token;
	private String source_system;
	private String message;
	private String action;
	private String level;
	private Timestamp timestamp;
	/**
	 * Held as a string, unlike the Long log id in this class.
	 */
	private String customer_id;


	public AuditLog() {

	}

	/**
	 * The argument order puts entity_type before logging_id, the reverse of the field order, so
	 * positional calls must follow this list. level and customer_id are not parameters and stay
	 * null until their setters run.
	 */
	public AuditLog(Long log_id, String module_name, String entity_type, String logging_id, String entity_id,
			String situation_id, String actor, String session_id_user_token, String source_system, String message,
			String action, Timestamp timestamp) {
		// Passes the same id to EntityWithLongId so the entity id and log_id agree from the start;
		// setLog_id later changes only log_id.
		super(log_id);
		this.log_id = log_id;
		this.module_name = module_name;
		this.entity_type = entity_type;
		this.logging_id = logging_id;
		this.entity_id = entity_id;
		this.situation_id = situation_id;
		this.actor = actor;
		this.session_id_user_token = session_id_user_token;
		this.source_system = source_system;
		this.message = message;
		this.action = action;
		this.timestamp = timestamp;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}		
	

	public String getEntity_type() {
		return entity_type;
	}
	public void setEntity_type(String entity_type) {
		this.entity_type = entity_type;
	}
	

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}


	public Long getLog_id() {
		return log_id;
	}

	public void setLog_id(Long log_id) {
		this.log_id = log_id;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

	public String getLogging_id() {
		return logging_id;
	}

	public void setLogging_id(String logging_id) {
		this.logging_id = logging_id;
	}

	public String getEntity_id() {
		return entity_id;
	}

	public void setEntity_id(String entity_id) {
		this.entity_id = entity_id;
	}

	public String getSituation_id() {
		return situation_id;
	}

	public void setSituation_id(String situation_id) {
		this.situation_id = situation_id;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getSession_id_user_token() {
		return session_id_user_token;
	}

	public void setSession_id_user_token(String session_id_user_token) {
		this.session_id_user_token = session_id_user_token;
	}

	public String getSource_system() {
		return source_system;
	}

	public void setSource_system(String source_system) {
		this.source_system = source_system;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	/**
	 * Writes each line as name : value, with a leading newline that keeps the block apart from any
	 * log prefix. Ten fields appear; logging_id, actor, level and customer_id are not printed.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\nlog_id : " + log_id + "\n");
		sb.append("module_name : " + module_name + "\n");
		sb.append("entity_type : " + entity_type + "\n");
		sb.append("entity_id : " + entity_id + "\n");
		sb.append("situation_id : " + situation_id + "\n");
		sb.append("session_id_user_token : " + session_id_user_token + "\n");
		sb.append("source_system : " + source_system + "\n");
		sb.append("message : " + message + "\n");
		sb.append("action : " + action + "\n");
		sb.append("timestamp : " + timestamp + "\n");
		return sb.toString();
	}
}
