package com.taldavel.iap.common.servicemodel.util;

/**
 * This class contains constants used in Service module.
 */
public class ServiceCons {

  private ServiceCons() {

  }

  /**
   * Identifier for entity id in mongo document.
   */
  public static final String ID = "id";
  /**
   * Name of the service of particular service id.
   */
  public static final String NAME = "name";
  /**
   * Status of the service.
   */
  public static final String STATUS = "status";

  /**
   * The Constant SOURCE.
   */
  public static final String SOURCE = "source";


  /**
   * The Constant DESTINATION.
   */
  public static final String DESTINATION = "destination";


  /**
   * The Constant DEFAULT_VALUE.
   */
  public static final String DEFAULT_VALUE = "DV000";
  /**
   * The Constant DEPENDS.
   */
  public static final String DEPENDS = "depends";

  /**
   * The Constant TYPE
   */
  public static final String TYPE = "type";

  /**
   * The Constant DEPENDEDEONBY.
   */
  public static final String DEPENDEDEONBY = "dependedOnBy";

  /**
   * The Constant DOCS.
   */
  public static final String DOCS = "docs";

  /**
   * The Constant HEALTH_CHECK.
   */
  public static final String HEALTH_CHECK = "health_check";

  /**
   * The Constant APPROVED.
   */
  public static final String APPROVED = "approved";

  /**
   * The Constant REJECT.
   */
  public static final String REJECT = "reject";

  /**
   * The Constant DEFAULT_DESCRIPTION.
   */
  public static final String DEFAULT_DESCRIPTION = "No Description Found";

  /**
   * The string for JSON data
   */
  public static final String DATA = "data";

  /**
   * The string for JSON errors
   */
  public static final String ERRORS = "errors";

  /**
   * The default base element id
   */
  public static final String DEFAULT_BE = "BE0001";

  public static final String ACCESS_CONTROL_ALLOW_ORIGIN = "Access-Control-Allow-Origin";

  public static final String ACCESS_CONTROL_ALLOW_METHODS = "Access-Control-Allow-Methods";

  public static final String SEVERITY = "Severity";

  public static final String RED = "red";

  public static final String YELLOW = "yellow";

  public static final String GREEN = "green";

  public static final String SEARCH_STRING = "{\"Alerts.EntityName\":\"ci\",\"Severity\":[sevirity_names]}";

  public static final String ATOM_SITUATIONS = "AtomSituations";

  public static final String SEVIRITY_NAMES = "sevirity_names";

  public static final String CI = "ci";

  public static final String CRITICAL_ERROR = "\"Critical\",\"Error\"";

  public static final String WARNING = "\"Warning\"";

  public static final String CLEAR = "\"Clear\"";
}
