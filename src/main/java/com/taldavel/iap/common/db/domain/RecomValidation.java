/*
 * Holds one recommendation entry: a pattern id, a workflow name and id, a business service, a
 * weight, tags, a customer name and a count. The four constructors each fill a different subset of
 * fields, and any field a constructor skips stays null. Callers must therefore know which
 * constructor made an instance before reading fields such as weight or countData. Setters can fill
 * the remaining fields afterwards.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class RecomValidation extends EntityWithLongId{
	private Integer patternid;
    private String component;
    private String workflow;
    private Integer workflowid;
    private Integer businessserviceid;
    private Integer weight;
    private String tags;
    private String businessservice;
    private String customername;
    /**
     * Set only by the eight-argument constructor or by setCountData.
     */
    private Integer countData;
    
    public RecomValidation() {}
    /**
     * Sets every field except countData, and it is the only constructor that fills component.
     */
    public RecomValidation(Integer patternid,String component,String workflow,Integer workflowid,Integer businessserviceid,
    		Integer weight,String tags,String businessservice,String customername) {
    	this.patternid=patternid;
    	this.component=component;
    	this.workflow=workflow;
    	this.workflowid=workflowid;
    	this.businessserviceid=businessserviceid;
    	this.weight=weight;
    	this.tags=tags;
    	this.businessservice=businessservice;
    	this.customername=customername;
    }
    /**
     * Leaves patternid, component, tags, businessservice, customername and countData null.
     */
    public RecomValidation(String workflow,Integer workflowid,Integer weight,Integer businessserviceid) {
    	this.workflow=workflow;
    	this.workflowid=workflowid;
    	this.weight=weight;
    	this.businessserviceid=businessserviceid;
    }
    /**
     * Works like the four-argument form but leaves weight null.
     */
    public RecomValidation(String workflow,Integer workflowid,Integer businessserviceid) {
    	this.workflow=workflow;
    	this.workflowid=workflowid;
    	this.businessserviceid=businessserviceid;
    }
    public RecomValidation(Integer patternid,String workflow,Integer workflowid,String tags,String businessservice,Integer businessserviceid,String customername,Integer countData) {
    	this.patternid=patternid;
    	this.workflow=workflow;
    	this.workflowid=workflowid;
    	this.tags=tags;
    	this.businessservice=businessservice;
    	this.businessserviceid=businessserviceid;
    	this.customername=customername;
    	this.countData=countData;
    }
    
    public Integer getCountData() {
		return countData;
	}
	public void setCountData(Integer countData) {
		this.countData = countData;
	}
	public Integer getPatternid() {
		return patternid;
	}
	public void setPatternid(Integer patternid) {
		this.patternid = patternid;
	}
	public String getComponent() {
		return component;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public String getWorkflow() {
		return workflow;
	}
	/**
	 * Under JavaBeans naming these accessors expose the property as workflowId, while the field
	 * itself is named workflowid.
	 */
	public void setWorkflowId(Integer workflowid) {
		this.workflowid = workflowid;
	}
	public Integer getWorkflowId() {
		return workflowid;
	}
	public void setBusinessserviceid(Integer businessserviceid) {
		this.businessserviceid = businessserviceid;
	}
	public Integer getBusinessserviceid() {
		return businessserviceid;
	}
	public void setWorkflow(String workflow) {
        this.workflow = workflow;
	}

	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	/**
	 * These accessors spell the property businesservice with a single s, unlike the field
	 * businessservice. Any mapping by name has to use the accessor spelling.
	 */
	public String getBusinesservice() {
		return businessservice;
	}
	public void setBusinesservice(String businesservice) {
		this.businessservice = businesservice;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
    
}
