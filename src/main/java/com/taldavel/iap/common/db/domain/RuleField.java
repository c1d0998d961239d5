/*
 * Describes one field available to rules: an int id (0 until set), the field's name, its data type
 * as a string, and the module it belongs to, each exposed through a plain getter and setter.
 */
package com.taldavel.iap.common.db.domain;

public class RuleField {

	private int id;
	private String fieldName;
	private String field_dataType;
	private String module;
	public int getId() {
		return id;
	}
	public String getField_dataType() {
		return field_dataType;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getModule() {
		return module;
	}
	public void setField_dataType(String field_dataType) {
		this.field_dataType = field_dataType;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setModule(String module) {
		this.module = module;
	}

}
