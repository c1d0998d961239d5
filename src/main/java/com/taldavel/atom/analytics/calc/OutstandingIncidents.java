package com.taldavel.atom.analytics.calc;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purpose: To build summary Data Responsible for calculating
 * the all the fields in Summary daata related to Incidents data like Total, status, Priority, productCategory .etc.
 */
public class OutstandingIncidents implements Serializable{


    private static final long serialVersionUID = -8959550293402522085L;

    private static Logger log = LoggerFactory.getLogger("OutstandingIncidents");
    
    private DataManager dataMgr;
    
    private IMAggregate mAggregate;
    
    /**
     * The same DataManager serves both the upserts here and the aggregates run by IMAggregate.
     */
    public OutstandingIncidents(DataManager dataMgr) {
        this.dataMgr = dataMgr;
        mAggregate = new IMAggregate(dataMgr);
    }

    /**
     * Writes the per-incident data row with Type 1, as opposed to the Type 2 summary documents
     * written by the update methods.
     */
    public void pushOutstandingIncidentData(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	// Customer is passed to every DataManager and IMAggregate call; when curInc lacks it, a
    	// fixed default is used.
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        // Parsing the JSON form builds a separate document, so the puts below never alter the
        // caller's curIncModified. Every method here starts the same way.
        Document dataDoc = Document.parse(curIncModified.toJson());
        
        // Any field curInc carries overrides the same field copied from curIncModified. This
        // includes the Incident_ID, Ending and Company read by the filter.
        dataDoc.putAll(curInc);
        //Type column decides the document type Initially to calculate outstanding total; set
        // after putAll, so a Type or Ticket_State that curInc carries does not replace them.
        dataDoc.put("Type", 1);
        dataDoc.put("Ticket_State", "A");

        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_PUSH_OUTSTANDING_INCIDENT_DATA, dataDoc.toJson());
        
        //Form the Incident Id + Ending + Company based condition 
        Map<String, Object> searchObject = formUpsertFilter(dataDoc);
        
        //modify and upsert into collection : Incident Id + Ending + Company based inspection 
        BasicDBObject modDBObject = new BasicDBObject();
        // $set with the whole document writes every merged field, so fields already stored but
        // absent here are kept.
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collData, searchObject);
    }

/**
 * 
 * Responsbiel for updating the status from in progress to closed 
 * in currentoutstandingincidents collection
if the incident is CLosed 
 * 
 * @param curInc
 * @param curIncModified
 * @param collData
 * @param collSummary
 * @throws ApplicationException 
 */
    public void pushDistinctOutstandingData(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        //Keep only the current state of the incident in the currentoutstandingincidents collection.
        String collectionName = "currentoutstandingincidents";
        // This copies curInc rather than curIncModified, so the collection the summary counts are
        // aggregated from receives the fields of curInc.
        Document dataDoc = Document.parse(curInc.toJson()); //NOTE: taking the entire currentoutstandingincidents document
        // Every upsert through this method stores Ticket_State "CO", whatever value curInc
        // carried.
        dataDoc.put("Ticket_State", "CO");
        
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_PUSH_DISTINCT_OUTSTANDING_INCIDENT_DATA, dataDoc.toJson());
        
        //Form the Incident Id based condition 
        Map<String, Object> searchObject = new HashedMap();
        // Matching on Incident_ID alone keeps a single document per incident in this collection,
        // whatever its Ending or Company. An incident without Incident_ID is matched on the empty
        // string.
        searchObject.put("Incident_ID",Util.getOrDefault(dataDoc, "Incident_ID", ""));
        
        //modify and upsert into collection : Incident Id based inspection 
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        // The target collection is fixed here; collData and collSummary are not used.
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collectionName, searchObject);
    }

    
    /**
     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updateOutstandingTotal(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating outstanding total
        dataDoc.put("Type", 2);

        //Get total outstanding incident count from currentoutstandingincidents collection
        String matchField = "Company";
        String totalKey = "Total";
        String groupByField = "Company";
		// Counts come from currentoutstandingincidents as it stands when this runs, so they
		// reflect this incident's latest state only if pushDistinctOutstandingData has already run
		// for it. The same holds for every aggregate below.
		long outstandingTotal = mAggregate.aggregateOutstandingTotal(customer, "currentoutstandingincidents", matchField,
				Util.getOrDefault(curIncModified, "Company", ""), totalKey, groupByField).intValue();
		// The count is written to the top-level "Total" field of the summary document for this
		// Ending and Company.
		dataDoc.put(totalKey, outstandingTotal);
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_OUTSTANDING_TOTAL_DATA, dataDoc.toJson());
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject  = formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    public void updatePriority(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating priority outstanding
        dataDoc.put("Type", 2);

        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Priority";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        
        BasicDBObject incidentPriorityDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);
        
    	// The summary always carries exactly these four keys in this order, with 0 for a priority
    	// that has no outstanding incidents. Any other priority value in the aggregate is dropped.
    	// For example, an aggregate of {High: 3, Urgent: 1} is stored as {Critical: 0, High: 3,
    	// Medium: 0, Low: 0}.
    	String[] pname = {"Critical","High","Medium","Low"};
    	BasicDBObject bdoPriority = new BasicDBObject();
    	for (String eachPriority : pname) {
    		if (incidentPriorityDoc.containsField(eachPriority)) {
    			bdoPriority.append(eachPriority, incidentPriorityDoc.get(eachPriority));
    		} else {
    			bdoPriority.append(eachPriority.toString(), 0);
    		}
    	}
        // $set replaces the whole Priority field, which is why all four keys are filled in above.
        dataDoc.put("Priority",bdoPriority);

		IAPLogger.debug(OutstandingIncidents.class, EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_PRIORITY_DATA, dataDoc.toJson());

		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Responsible for Update in Status from Incident in summary Details
     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updateStatus(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating status outstanding
        dataDoc.put("Type", 2);

        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Status";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        
        BasicDBObject incidentStatusDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);
        
        // Unlike Priority, the aggregate result is stored as it comes. Only statuses present in
        // currentoutstandingincidents appear, and because $set replaces the whole Status field, a
        // status with no outstanding incidents left disappears rather than showing 0.
        dataDoc.put("Status",incidentStatusDoc);
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_STATUS_DATA, dataDoc.toJson());
       
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);             
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    public void updateProductCategory(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        
        //Type column decides the document type Here updating Product category - product Name
        dataDoc.put("Type", 2);
        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Product_Categorization_Product_Name";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);

        // This call differs from the Status and StoreLocation calls only in passing totalKey as
        // the last argument.
        BasicDBObject productCategoryDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, totalKey);
        
        dataDoc.put("ProductCategory",productCategoryDoc);
 
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_PRODUCT_CATEGORY_DATA, dataDoc.toJson());

        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

   /**
    * Responsible for storing the store location
    * 
    * @param curInc
    * @param curIncModified
    * @param collData
    * @param collSummary
    * @throws ApplicationException
    */
    public void updateStoreLocation(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating Store location
        dataDoc.put("Type", 2);
        
        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Store_Location";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        
        BasicDBObject incidentAssignedSupportGroupDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);
        
        // Despite the variable name, this data is grouped by Store_Location.
        dataDoc.put("StoreLocation",incidentAssignedSupportGroupDoc);
        
        IAPLogger.debug(OutstandingIncidents.class, EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_STORE_LOCATION_DATA, dataDoc.toJson());
        
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    /**
     * Responsible for Updating Assigned Support Group Category based total outstanding counts in summary Details
     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updateAssignedSupportGroupCategoryBasedTotalOutstandingCounts(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assigned support group category based counts
        dataDoc.put("Type", 2);

        //Get total outstanding incident count from currentoutstandingincidents collection
        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Total";
        String groupByField = "Total";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        // The category is read from curInc while Company comes from curIncModified. Both must
        // describe the same incident for the count and the summary path to agree.
        String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
        DBObject condASGC = new BasicDBObject("Assigned_Support_Group_Category", new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condASGC);

        long outstandingIncTotal = mAggregate.aggregateSingleField(customer, "currentoutstandingincidents", lstConds, totalKey, groupByField).intValue();
        // $set reads a dotted key as a path, so only this category's OutstandingTotal is replaced
        // and the other categories under AssignedSupportGroupCategory are left as they are. For
        // example, category "Network" sets AssignedSupportGroupCategory.Network.OutstandingTotal.
        // A category value that itself contains a dot adds further nesting levels.
        dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category + "." + "OutstandingTotal", outstandingIncTotal);
        IAPLogger.debug(OutstandingIncidents.class, EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_TOTAL_OUTSTANDING_COUNTS_DATA, dataDoc.toJson());
        Map<String, Object> searchObject  = formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        // Only this method passes a BasicDBObject rebuilt from the JSON rather than the Document
        // itself; the content set is the same.
        modDBObject.append("$set", BasicDBObject.parse(dataDoc.toJson()));
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }    
    
    /**
     * Responsible for updating the status counts based on Assigned Support Group Category in summary Details

     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updateAssignedSupportGroupCategoryBasedStatusCounts(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assigned support group category based counts
        dataDoc.put("Type", 2);
        
        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Status";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
        DBObject condASGC = new BasicDBObject("Assigned_Support_Group_Category", new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condASGC);
        
        BasicDBObject incidentStatusDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);
        
    	// Same dotted-path rule: only this category's Status subdocument is replaced, so statuses
    	// missing from the new aggregate vanish from it.
    	dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category+ "."+ "Status",incidentStatusDoc);
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_STATUS_COUNTS_DATA, dataDoc.toJson());
             
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);             
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    /**
     * Incidental Priority Count based on the Assigned Support Group category is Update here in Summary Details.
     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updateAssignedSupportGroupCategoryBasedPriorityCounts(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assigned support group category based counts
        dataDoc.put("Type", 2);

        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Priority";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
        DBObject condASGC = new BasicDBObject("Assigned_Support_Group_Category", new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condASGC);
        BasicDBObject incidentStatusDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);
        
    	// Unlike updatePriority, priorities are not padded to the four fixed names. Only those
    	// found for this category are stored.
    	dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category+ "."+ "Priority",incidentStatusDoc);
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_PRIORITY_COUNTS_DATA, dataDoc.toJson());
              
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);             
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    public void updateAssignedSupportGroupCategoryBasedAssignedSupportGroupCounts(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assigned support group category based counts
        dataDoc.put("Type", 2);

        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Assigned_Support_Group";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
        DBObject condASGC = new BasicDBObject("Assigned_Support_Group_Category", new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condASGC);
        BasicDBObject incidentAssignedSupportGroupDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, totalKey);

        // Same dotted-path rule; only this category's AssignmentGroup subdocument is replaced.
        dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category + "."+ "AssignmentGroup", incidentAssignedSupportGroupDoc);        
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_ASSIGNED_SUPPORT_GROUP_COUNTS_DATA, dataDoc.toJson());
       
        Map<String, Object> searchObject= formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    public void updateAssignmentGroupCategoryCount(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assignment group category count
        dataDoc.put("Type", 2);
        
        List<DBObject> lstConds = new ArrayList<DBObject>();
        String totalKey = "Count";
        String groupByField = "Assigned_Support_Group_Category";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
 
        BasicDBObject incidentAssignedSupportGroupDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, null);

        // The keys of this subdocument are Assigned_Support_Group_Category values, the same ones
        // used as path segments by the AssignedSupportGroupCategory methods.
        dataDoc.put("AssignedSupportGroupCategoryCount", incidentAssignedSupportGroupDoc);        
		IAPLogger.debug(OutstandingIncidents.class,	EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNMENT_GROUP_CATEGORY_COUNT_DATA, dataDoc.toJson());
       
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
               
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Responsible for Calulating the PRiority Based SLA Missed Details
     * on Incident Resolution Time
     * @param curInc
     * @param curIncModified
     * @param collData
     * @param collSummary
     * @throws ApplicationException
     */
    public void updatePriorityResolutionMissedSLA(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating priority based resolution missed SLA counts
        dataDoc.put("Type", 2);
 
        List<DBObject> lstConds = new ArrayList<DBObject>();
    	
    	// An incident counts as missed only when its goal is resolution time and
    	// Progress_Resolution is either "Missed" or "Missed Goal". Both spellings count the same.
    	DBObject condGoalResolution = new BasicDBObject("Goal_Resolution", new BasicDBObject("$eq", "Incident Resolution Time"));
    	lstConds.add(condGoalResolution);

    	DBObject progResolutionMissed = new BasicDBObject("Progress_Resolution", "Missed");
    	DBObject progResolutionMissedGoal = new BasicDBObject("Progress_Resolution", "Missed Goal");
        BasicDBList firstOrValues = new BasicDBList();
        firstOrValues.add(progResolutionMissed);
        firstOrValues.add(progResolutionMissedGoal);
        DBObject firstOr = new BasicDBObject("$or", firstOrValues);
    	lstConds.add(firstOr);
    	
    	String countKey = "Count";
        String groupByField = "Priority";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        BasicDBObject incidentPriorityDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, countKey, groupByField, null);
        
    	// Same padding as updatePriority: all four priorities are always present, with 0 where
    	// nothing missed its SLA.
    	String[] pname = {"Critical","High","Medium","Low"};
    	BasicDBObject bdoPriority = new BasicDBObject();
    	for (String eachPriority : pname) {
    		if (incidentPriorityDoc.containsField(eachPriority)) {
    			bdoPriority.append(eachPriority, incidentPriorityDoc.get(eachPriority));
    		} else {
    			bdoPriority.append(eachPriority.toString(), 0);
    		}
    	}
        
        dataDoc.put("PriorityResolutionMissedSLA", bdoPriority);        
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_MISSED_SLA_DATA, dataDoc.toJson());
        
        //modify and upsert into collection : Ending + Company based inspection 
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer,modDBObject, collSummary, searchObject);
    }

    public void updateAssignedSupportGroup(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException {
    	String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        //Type column decides the document type Here updating assignment group count
        dataDoc.put("Type", 2);
        
        List<DBObject> lstConds = new ArrayList<DBObject>();       
        String totalKey = "Count";
        String groupByField = "Assigned_Support_Group";
        DBObject conCompany = new BasicDBObject("Company", new BasicDBObject("$eq", Util.getOrDefault(curIncModified, "Company", "")));
        lstConds.add(conCompany);
        
        BasicDBObject incidentAssignedSupportGroupDoc = mAggregate.aggregateOneTier(customer,"currentoutstandingincidents", lstConds, totalKey, groupByField, totalKey);
              
        dataDoc.put("AssignmentGroup",incidentAssignedSupportGroupDoc);
        IAPLogger.debug(OutstandingIncidents.class,  EngineLoggingIDList.OUSTANDING_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_DATA, dataDoc.toJson());
       
        Map<String, Object> searchObject  = formUpsertFilterSummary(dataDoc);
       BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }
    

    /**
     * Data documents are keyed by Incident_ID, Ending and Company together, unlike
     * currentoutstandingincidents, which keys on Incident_ID alone.
     */
    private Map<String, Object> formUpsertFilter(Document curIncModified) {
        Map<String,Object> searchObject = new LinkedHashMap<String,Object>();
        searchObject.put("Incident_ID",Util.getOrDefault(curIncModified, "Incident_ID", ""));
        // Ending defaults to 0 and Company to the empty string, so incidents missing either field
        // share one key with all others missing it.
        searchObject.put("Ending",Util.getOrDefault(curIncModified, "Ending", 0));
        searchObject.put("Company",Util.getOrDefault(curIncModified, "Company", ""));
        return searchObject;
    }
    private Map<String, Object> formUpsertFilterSummary(Document curIncModified) {
        Map<String,Object> searchObject = new LinkedHashMap<String,Object>();
        // There is one summary document per Ending and Company. Every Type 2 method upserts into
        // it, each setting its own field. Because the whole of curIncModified is set along with
        // it, incident-level fields on the summary hold the values of the last incident processed.
        searchObject.put("Ending",Util.getOrDefault(curIncModified, "Ending", 0));
        searchObject.put("Company",Util.getOrDefault(curIncModified, "Company", ""));
        return searchObject;       	
    }


}
