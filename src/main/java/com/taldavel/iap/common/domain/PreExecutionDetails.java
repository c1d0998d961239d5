/*
 * Groups a process id, its variables as a JSON array, a JSON schedule and a list of business
 * services; the constructor sets all four and the getters read them back.
 */
package com.taldavel.iap.common.domain;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PreExecutionDetails {
  /**
   * The fields are package-private, so other classes in this package can still change them after
   * construction.
   */
  String processId;
  JSONArray processVariables;
  JSONObject schedule;
  List<BusinessService> bslist;

  public PreExecutionDetails(String processId, JSONArray processVariables, JSONObject schedule, List<BusinessService> bslist) {
    this.processId = processId;
    this.processVariables = processVariables;
    this.schedule = schedule;
    this.bslist = bslist;
  }

  public String getProcessId() {
    return processId;
  }

  public JSONArray getProcessVariables() {
    return processVariables;
  }

  public JSONObject getSchedule() {
    return schedule;
  }

  public List<BusinessService> getBslist() {
    return bslist;
  }
}
