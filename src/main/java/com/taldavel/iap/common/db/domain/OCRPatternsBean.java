/*
 * Holds one OCR pattern row as a mutable bean: a field's name and ids, the template it belongs to,
 * its block and data type and length, two coordinate pairs plus a width and height, audit
 * timestamps and users, and several flags. Callers either build it empty and fill it through
 * setters, or pass every value except updateFlag to the long constructor. No method checks or
 * derives any value, so each getter returns exactly what was last stored.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class OCRPatternsBean {

	private Long id;
	private String fieldName;
	private String fieldId;
	/**
	 * templateId is a boxed Integer, so it is null when the bean is built empty, unlike the
	 * primitive flags and rb_line_value declared further down.
	 */
	private Integer templateId;
	private String rbHeader;
	private String rbLine;
	private String blockType;
	private String dataType;
	private Integer dataLength;
	/**
	 * The x2/y2 pair is declared before x1/y1, but the long constructor takes x1, y1, x2, y2 in
	 * that order, so match arguments by name and not by field position.
	 */
	private Integer x2Coordinate;
	private Integer y2Coordinate;
	private Integer x1Coordinate;
	private Integer y1Coordinate;
	/**
	 * width and height are stored apart from the coordinates, and nothing here computes them from
	 * x2 - x1 or y2 - y1, so keeping the two in step is left to callers.
	 */
	private Integer width;
	private Integer height;
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private String lastModifiedBy;
	/**
	 * Primitive boolean, so it reads false rather than null until set; the same holds for
	 * auto_dictionary and is_handwritten, and rb_line_value starts at 0.
	 */
	private boolean is_active;
	/**
	 * updateFlag is the only field the long constructor leaves unset, so it stays null until
	 * setUpdateFlag is called.
	 */
	private String updateFlag;
	private boolean auto_dictionary;
	private String linkedfield;
	private Integer sequence;
	private boolean  is_handwritten;
	private int rb_line_value;
	private String dynamicfield;

	public String getDynamicfield() {
		return dynamicfield;
	}

	public void setDynamicfield(String dynamicfield) {
		this.dynamicfield = dynamicfield;
	}

	public int getRb_line_value() {
		return rb_line_value;
	}

	public void setRb_line_value(int rb_line_value) {
		this.rb_line_value = rb_line_value;
	}
	/**
	 * Accessor names keep the underscore field names, so bean introspection reports properties
	 * such as is_handwritten and rb_line_value; renaming a field's accessor changes that property
	 * name.
	 */
	public boolean isIs_handwritten() {
		return is_handwritten;
	}
	public void setIs_handwritten(boolean is_handwritten) {
		this.is_handwritten = is_handwritten;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldId() {
		return fieldId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
	public Integer getX2Coordinate() {
		return x2Coordinate;
	}
	public void setX2Coordinate(Integer x2Coordinate) {
		this.x2Coordinate = x2Coordinate;
	}
	public Integer getY2Coordinate() {
		return y2Coordinate;
	}
	public void setY2Coordinate(Integer y2Coordinate) {
		this.y2Coordinate = y2Coordinate;
	}
	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	public String getRbHeader() {
		return rbHeader;
	}
	public void setRbHeader(String rbHeader) {
		this.rbHeader = rbHeader;
	}
	public String getRbLine() {
		return rbLine;
	}
	public void setRbLine(String rbLine) {
		this.rbLine = rbLine;
	}
	public String getBlockType() {
		return blockType;
	}
	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public Integer getDataLength() {
		return dataLength;
	}
	public void setDataLength(Integer dataLength) {
		this.dataLength = dataLength;
	}
	public Integer getX1Coordinate() {
		return x1Coordinate;
	}
	public void setX1Coordinate(Integer x1Coordinate) {
		this.x1Coordinate = x1Coordinate;
	}
	public Integer getY1Coordinate() {
		return y1Coordinate;
	}
	public void setY1Coordinate(Integer y1Coordinate) {
		this.y1Coordinate = y1Coordinate;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Timestamp getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(Timestamp createdOn) {
		this.createdOn = createdOn;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public Timestamp getLastModified() {
		return lastModified;
	}
	public void setLastModified(Timestamp lastModified) {
		this.lastModified = lastModified;
	}
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public String getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public boolean isAuto_dictionary() {
		return auto_dictionary;
	}

	public void setAuto_dictionary(boolean auto_dictionary) {
		this.auto_dictionary = auto_dictionary;
	}

	public String getLinkedfield() {
		return linkedfield;
	}

	public void setLinkedfield(String linkedfield) {
		this.linkedfield = linkedfield;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * is_active and auto_dictionary arrive as Boolean but land in primitive fields, so passing
	 * null for either throws NullPointerException on unboxing, while is_handwritten and
	 * rb_line_value are already primitives.
	 */
	public OCRPatternsBean(Long id, String fieldName, String fieldId, Integer templateId, String rbHeader,
			String rbLine, String blockType, String dataType, Integer dataLength, Integer x1Coordinate,
			Integer y1Coordinate, Integer x2Coordinate, Integer y2Coordinate, Integer width, Integer height,
			Timestamp createdOn, String createdBy, Timestamp lastModified, String lastModifiedBy, Boolean is_active,
			Boolean auto_dictionary, String linkedfield, Integer sequence, boolean is_handwritten, int rb_line_value,
			String dynamicfield) {
		super();
		this.id = id;
		this.fieldName = fieldName;
		this.fieldId = fieldId;
		this.templateId = templateId;
		this.rbHeader = rbHeader;
		this.rbLine = rbLine;
		this.blockType = blockType;
		this.dataType = dataType;
		this.dataLength = dataLength;
		this.x1Coordinate = x1Coordinate;
		this.y1Coordinate = y1Coordinate;
		this.x2Coordinate = x2Coordinate;
		this.y2Coordinate = y2Coordinate;
		this.width = width;
		this.height = height;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.lastModified = lastModified;
		this.lastModifiedBy = lastModifiedBy;
		this.is_active = is_active;
		this.auto_dictionary = auto_dictionary;
		this.linkedfield = linkedfield;
		this.sequence = sequence;
		this.is_handwritten = is_handwritten;
		this.rb_line_value = rb_line_value;
		this.dynamicfield = dynamicfield;
	}

	/**
	 * Leaves every reference field null and every primitive at false or 0, ready to be filled
	 * through setters.
	 */
	public OCRPatternsBean() {
		super();
	}

}
