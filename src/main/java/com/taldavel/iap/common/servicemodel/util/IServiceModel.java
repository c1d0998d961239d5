package com.taldavel.iap.common.servicemodel.util;

import java.util.List;

import org.bson.Document;

/**
 *This is the service interface for service module to fetch details from database.
 */
public interface IServiceModel {


  /**
   * This service returns entire service tree from the DB.
   *
   * @param connectionId the connection id
   * @return nodes parent nodes of a service
   */
  List<Document> getNodes(String connectionId);

  /**
   * This method returns the configuration item details.
   *
   * @param cId the cI id
   * @return the object
   */
  Object insertCIDetails(String cId);

  /**
   * This method gets service id from datastore.
   *
   * @param serviceId Service Id
   * @return base element id
   */
  String getBaseElementId(String serviceId);

  /**
   * This method gets the CI id from name .
   *
   * @param name Service name
   * @return CI id
   */
  String getCIid(String name);


}
