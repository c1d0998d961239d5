/*
 * Describes one log-reading rule: the source, entity, component and path of a log, its format,
 * which field to pull and the regular expression used, tied to a business service. Instances are
 * built from a JSONObject of named keys, so the key spellings in the constructor must match what
 * the producers put; the id field is inherited from EntityWithLongId.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import org.json.simple.JSONObject;

/**
 * Which field of which log of an entity is read, and how (log_analytics_configuration).
 */
public class LogAnalyticsConfiguration extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String logSource;
	private String entityName;
	private String entityAddress;
	private String componentName;
	private String logPath;
	private String logFormat;
	private String fieldName;
	private String regexPattern;
	private String businessService;
	private boolean active;

	/**
	 * Built from the keys that LogAnalyticsConfigurationMapper and the callers put: id, logSource,
	 * entityName, entityAddress, componentName, logPath, logFormat, fieldName, regexPattern,
	 * isActive and businessService. A missing key leaves its field unset.
	 */
	public LogAnalyticsConfiguration(JSONObject parameters) {
		// The id may arrive as any number type or as text, so it is parsed from its string form;
		// for example an Integer 42 or the string "42" both become Long 42, while non-numeric text
		// throws NumberFormatException.
		Object idValue = parameters.get("id");
		this.id = idValue == null ? null : Long.valueOf(idValue.toString());
		// Each text key is cast, not converted: a value of another type throws ClassCastException,
		// and a missing key leaves null.
		this.logSource = (String) parameters.get("logSource");
		this.entityName = (String) parameters.get("entityName");
		this.entityAddress = (String) parameters.get("entityAddress");
		this.componentName = (String) parameters.get("componentName");
		this.logPath = (String) parameters.get("logPath");
		this.logFormat = (String) parameters.get("logFormat");
		this.fieldName = (String) parameters.get("fieldName");
		this.regexPattern = (String) parameters.get("regexPattern");
		this.businessService = (String) parameters.get("businessService");
		// Only a Boolean TRUE under isActive makes the rule active; a missing key, false, or the
		// string "true" all give false.
		this.active = Boolean.TRUE.equals(parameters.get("isActive"));
	}

	public String getLogSource() {
		return logSource;
	}

	public void setLogSource(String logSource) {
		this.logSource = logSource;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityAddress() {
		return entityAddress;
	}

	public void setEntityAddress(String entityAddress) {
		this.entityAddress = entityAddress;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public String getLogFormat() {
		return logFormat;
	}

	public void setLogFormat(String logFormat) {
		this.logFormat = logFormat;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getRegexPattern() {
		return regexPattern;
	}

	public void setRegexPattern(String regexPattern) {
		this.regexPattern = regexPattern;
	}

	public String getBusinessService() {
		return businessService;
	}

	public void setBusinessService(String businessService) {
		this.businessService = businessService;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
