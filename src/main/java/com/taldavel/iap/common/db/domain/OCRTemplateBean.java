/*
 * Holds one OCR template record: its name, description, service id, source file name and bytes,
 * logo bytes, template object bytes, pattern text, output format, a size string, an ocr_engine
 * string, audit fields and an active flag. It is filled either field by field through setters or
 * all at once by the 17-argument constructor. No method validates or transforms what is stored.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class OCRTemplateBean {
	
	private Long id;
	private String templatename;
	private String description;
	private Integer businessServiceId;
	private String fileName;
	/**
	 * The three byte[] fields (fileObject, templateLogo, templateobject) are stored and returned
	 * by reference, so changing an array after passing it in or reading it out also changes the
	 * bean's contents.
	 */
	private byte[] fileObject;
	private String outputFormat;
	private Timestamp createdOn;
	private String createdBy;
	private Timestamp lastModified;
	private byte[] templateLogo;
	private String patternData;
	private String lastModifiedBy;
	private String templatesize;
	/**
	 * A boxed Boolean, unlike the primitive flag in OCRPatternsBean, so it can be null, and
	 * callers reading getIs_active must handle that before unboxing.
	 */
	private Boolean is_active;
	private byte[] templateobject;
	private String ocr_engine;
	
	public Boolean getIs_active() {
		return is_active;
	}
	public void setIs_active(Boolean is_active) {
		this.is_active = is_active;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTemplatename() {
		return templatename;
	}
	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getBusinessServiceId() {
		return businessServiceId;
	}
	public void setBusinessServiceId(Integer businessServiceId) {
		this.businessServiceId = businessServiceId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public byte[] getFileObject() {
		return fileObject;
	}
	public void setFileObject(byte[] fileObject) {
		this.fileObject = fileObject;
	}
	public String getOutputFormat() {
		return outputFormat;
	}
	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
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
	public byte[] getTemplateLogo() {
		return templateLogo;
	}
	public void setTemplateLogo(byte[] templateLogo) {
		this.templateLogo = templateLogo;
	}
	public String getPatternData() {
		return patternData;
	}
	public void setPatternData(String patternData) {
		this.patternData = patternData;
	}
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}
	
	public String getTemplatesize() {
		return templatesize;
	}
	public void setTemplatesize(String templatesize) {
		this.templatesize = templatesize;
	}
	
	public byte[] getTemplateobject() {
		return templateobject;
	}
	public void setTemplateobject(byte[] templateobject) {
		this.templateobject = templateobject;
	}
	
	public String getOcr_engine() {
		return ocr_engine;
	}
	public void setOcr_engine(String ocr_engine) {
		this.ocr_engine = ocr_engine;
	}
	/**
	 * Leaves all fields null, including is_active, since every field here is a reference type.
	 */
	public OCRTemplateBean() {
		super();
	}
	/**
	 * Argument order differs from field order: the byte arrays come as templateobject, fileObject,
	 * templateLogo, then patternData, outputFormat and templatesize. Neighbouring byte[] or String
	 * parameters can therefore be swapped without a compile error.
	 */
	public OCRTemplateBean(Long id, String templatename, String description, Integer businessServiceId,
			String fileName, byte[] templateobject, byte[] fileObject, byte[] templateLogo, String patternData,
			String outputFormat, String templatesize, Timestamp createdOn, String createdBy, Timestamp lastModified,
			String lastModifiedBy, Boolean is_active, String ocr_engine) {
		super();
		this.id = id;
		this.templatename = templatename;
		this.description = description;
		this.businessServiceId = businessServiceId;
		this.fileName = fileName;
		this.templateobject = templateobject;
		this.fileObject = fileObject;
		this.templateLogo = templateLogo;
		this.patternData = patternData;
		this.outputFormat = outputFormat;
		this.templatesize = templatesize;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.lastModified = lastModified;
		this.lastModifiedBy = lastModifiedBy;
		this.is_active = is_active;
		this.ocr_engine = ocr_engine;
	}
	
	
}
