/*
 * Carries one process execution row: instance id, process name, bsName, visaServer, a numeric
 * status, type, who triggered it and when, an optional end time, classification fields and a
 * separate trigger time string. Three constructors cover the basic shape, the shape with
 * classifications, and the shape with an end time; setters fill the rest. The elapsed time is not
 * stored but is worked out from triggerTime and endTime on each read of getCompletionTime, so
 * setting either timestamp later changes that result.
 */
package com.taldavel.iap.common.db.domain;

import java.sql.Timestamp;

public class ProcessExecutionResult {

  private String processInstanceId;
  private String processName;
  private String bsName;
  private String visaServer;
  /**
   * Primitive int, so the no-arg constructor leaves status at 0 rather than null.
   */
  private int status;
  private String type;
  private String triggeredBy;
  private Timestamp triggerTime;
  private Timestamp endTime;
  private String classifications;
  private String category;
  private String subCategory;
  /**
   * triggerTimeStr is independent of triggerTime, since nothing here derives one from the other,
   * so callers must set it through setTriggerTimeStr.
   */
  private String triggerTimeStr;
  private String completionTime;

  public ProcessExecutionResult() {
	  
  }
  /**
   * Leaves endTime null, so getCompletionTime returns "-" until setEndTime supplies a value.
   */
  public ProcessExecutionResult(String processInstanceId, String processName, String bsName, String visaServer,
      int status, String type, String triggeredBy, Timestamp triggerTime) {
    this.processInstanceId = processInstanceId;
    this.processName = processName;
    this.bsName = bsName;
    this.visaServer = visaServer;
    this.status = status;
    this.type = type;
    this.triggeredBy = triggeredBy;
    this.triggerTime = triggerTime;
  }

  /**
   * Also leaves endTime null; only the nine-argument constructor or setEndTime fill it.
   */
  public ProcessExecutionResult(String processInstanceId, String processName, String bsName, String visaServer,
      int status, String type, String triggeredBy, Timestamp triggerTime, String classifications, String category, String subCategory) {
    this.processInstanceId = processInstanceId;
    this.processName = processName;
    this.bsName = bsName;
    this.visaServer = visaServer;
    this.status = status;
    this.type = type;
    this.triggeredBy = triggeredBy;
    this.triggerTime = triggerTime;
    this.classifications = classifications;
    this.category = category;
    this.subCategory = subCategory;
  }
  
  public ProcessExecutionResult(String processInstanceId, String processName, String bsName, String visaServer,
      int status, String type, String triggeredBy, Timestamp triggerTime, Timestamp endTime) {
    this.processInstanceId = processInstanceId;
    this.processName = processName;
    this.bsName = bsName;
    this.visaServer = visaServer;
    this.status = status;
    this.type = type;
    this.triggeredBy = triggeredBy;
    this.triggerTime = triggerTime;
    this.endTime = endTime;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setEndTime(Timestamp endTime) {
    this.endTime = endTime;
  }

  public String getProcessInstanceId() {
    return processInstanceId;
  }

  public String getProcessName() {
    return processName;
  }

  public String getBsName() {
    return bsName;
  }

  public String getVisaServer() {
    return visaServer;
  }

  public int getStatus() {
    return status;
  }

  public String getTriggeredBy() {
    return triggeredBy;
  }

  public Timestamp getTriggerTime() {
    return triggerTime;
  }

  public Timestamp getEndTime() {
    return endTime;
  }

  public String getClassifications() {
    return classifications;
  }

  public void setClassifications(String classifications) {
    this.classifications = classifications;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getSubCategory() {
    return subCategory;
  }

  public String getType() {
	return type;
  }

public void setType(String type) {
	this.type = type;
  }

public void setProcessInstanceId(String processInstanceId) {
    this.processInstanceId = processInstanceId;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public void setBsName(String bsName) {
    this.bsName = bsName;
  }

  public void setVisaServer(String visaServer) {
    this.visaServer = visaServer;
  }



  public void setTriggeredBy(String triggeredBy) {
    this.triggeredBy = triggeredBy;
  }

  public void setTriggerTime(Timestamp triggerTime) {
    this.triggerTime = triggerTime;
  }

  public void setSubCategory(String subCategory) {
    this.subCategory = subCategory;
  }

  public String getTriggerTimeStr() {
    return triggerTimeStr;
  }
  public void setTriggerTimeStr(String triggerTimeStr) {
    this.triggerTimeStr = triggerTimeStr;
  }

  /**
   * Recomputed on every call from the current triggerTime and endTime instead of being read from a
   * stored value.
   */
  public String getCompletionTime() {
    return calculateCompletionTime(triggerTime, endTime);
  }

  /**
   * Returns the difference in milliseconds as a decimal string: a trigger at 1,000 ms and an end
   * at 4,500 ms give "3500". If either timestamp is null, the result is "-".
   */
  private String calculateCompletionTime(Timestamp startTime, Timestamp endTime) {
    if(startTime != null && endTime != null){
      long completionTime = endTime.getTime() - startTime.getTime();
      return String.valueOf(completionTime);
    }
    return "-";
  }
}
