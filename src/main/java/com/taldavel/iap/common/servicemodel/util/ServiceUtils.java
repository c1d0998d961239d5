package com.taldavel.iap.common.servicemodel.util;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;

/**
 *
 * This class is used for Utility methods that is needed by different classes for Service module
 * Package.
 */
public class ServiceUtils {

  /**
   * Hide Utility Class Constructor. Utility classes cannot be instantiated.
   */
  private ServiceUtils() {

  }

  /**
   * This method will generate JSON with node levels and dependency between different levels and
   * that is used by UI layer to draw graph joins based on dependencies.
   *
   * @param id Entity ID
   * @param name Name of the entity
   * @param status The status of the entity
   * @param docs The description of the entity
   * @return Node level Template as Document
   */
  public static Document getNodeTemplate(String id, String name, int status, String docs) {

    Document nodeTemplate = new Document();

    nodeTemplate.put(ServiceCons.ID, id);
    nodeTemplate.put(ServiceCons.NAME, name);
    nodeTemplate.put(ServiceCons.STATUS, status);
    nodeTemplate.put(ServiceCons.DOCS, docs);

    return nodeTemplate;
  }

  /**
   * Node template list is used as DataBlock of the JSON to generate D3 tree specific JSON and this
   * doesn't hold any meaningful data as of now.
   *
   */
  public static List<Document> getNodeTemplateList() {
    return new ArrayList<>();
  }

  /**
   * This method will generate JSON for the Forcegraph .
   *
   * @param type Type of the element
   * @param dependsList dependencies
   * @param name Name of the element
   * @param docs Documents or description that was updated
   * @param healthCheck health check of the element
   * @param severity severity of the element
   *
   * @return Node level Template as Document
   */
  public static Document getForceGraphTemplate(List dependsList, String name, String type,
      String docs, String healthCheck, String severity) {

    Document nodeTemplate = new Document();


    nodeTemplate.put(ServiceCons.DEPENDS, dependsList);
    nodeTemplate.put(ServiceCons.NAME, name);
    nodeTemplate.put(ServiceCons.TYPE, type);
    nodeTemplate.put(ServiceCons.DOCS, docs);
    nodeTemplate.put(ServiceCons.HEALTH_CHECK, healthCheck);
    nodeTemplate.put(ServiceCons.SEVERITY, severity);

    return nodeTemplate;
  }

  /**
   * This method will generate Mock JSON .
   *
   * @return Mock Data
   */
  public static Document getMockNodeTemplate() {

    Document nodeTemplate = new Document();

    nodeTemplate.put(ServiceCons.ID, "BE002");
    nodeTemplate.put(ServiceCons.NAME, "IAP");
    nodeTemplate.put(ServiceCons.STATUS, 0);
    nodeTemplate.put(ServiceCons.DOCS, "Service Modeling");

    return nodeTemplate;
  }

  /**
   * This method will generate Mock JSON .
   *
   * @return Mock Data
   */
  public static List getMockIdList() {

    List<String> returnList = new ArrayList<String>();

    returnList.add(ServiceCons.DEFAULT_BE);

    return returnList;
  }

}
