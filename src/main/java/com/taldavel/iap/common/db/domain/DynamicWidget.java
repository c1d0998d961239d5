/*
 * Bean for one widget row with a single twelve-argument constructor and no empty one. The
 * constructor takes every field but the inherited id, so a widget starts with a null id and equals
 * only itself until setId is called. Equality, hash and toString rely on that id alone, so two
 * widgets with the same widgetName stay distinct in a set.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;
import java.sql.Timestamp;

/**
 * A dashboard widget that a customer can add (iap_widgets).
 */
public class DynamicWidget extends EntityWithLongId {

	private static final long serialVersionUID = 1L;

	private String widgetName;
	private String widgetDisplayName;
	/**
	 * Held as a class name string; this class does not load or check it.
	 */
	private String widgetClass;
	private Timestamp created_on;
	private String created_by;
	private String widgetCategory;
	private String widgetType;
	/**
	 * The customer is held by name, not by id.
	 */
	private String customer;
	/**
	 * dependency, parameters and results are free text kept exactly as given; any structure in
	 * them is not parsed here.
	 */
	private String dependency;
	private String parameters;
	private String results;
	/**
	 * Kept as a String reference; nothing here looks it up.
	 */
	private String jarRefId;

	/**
	 * The parameters are eleven Strings and one Timestamp, so arguments in the wrong order still
	 * compile; their order follows the field declarations.
	 */
	public DynamicWidget(String widgetName, String widgetDisplayName, String widgetClass, Timestamp created_on, String created_by, String widgetCategory, String widgetType, String customer, String dependency, String parameters, String results, String jarRefId) {
		this.widgetName = widgetName;
		this.widgetDisplayName = widgetDisplayName;
		this.widgetClass = widgetClass;
		this.created_on = created_on;
		this.created_by = created_by;
		this.widgetCategory = widgetCategory;
		this.widgetType = widgetType;
		this.customer = customer;
		this.dependency = dependency;
		this.parameters = parameters;
		this.results = results;
		this.jarRefId = jarRefId;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public String getWidgetDisplayName() {
		return widgetDisplayName;
	}

	public void setWidgetDisplayName(String widgetDisplayName) {
		this.widgetDisplayName = widgetDisplayName;
	}

	public String getWidgetClass() {
		return widgetClass;
	}

	public void setWidgetClass(String widgetClass) {
		this.widgetClass = widgetClass;
	}

	public Timestamp getCreated_on() {
		return created_on;
	}

	public void setCreated_on(Timestamp created_on) {
		this.created_on = created_on;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getWidgetCategory() {
		return widgetCategory;
	}

	public void setWidgetCategory(String widgetCategory) {
		this.widgetCategory = widgetCategory;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getDependency() {
		return dependency;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getJarRefId() {
		return jarRefId;
	}

	public void setJarRefId(String jarRefId) {
		this.jarRefId = jarRefId;
	}
}
