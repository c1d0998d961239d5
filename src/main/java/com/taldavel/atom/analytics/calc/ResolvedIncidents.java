/*
 * Maintains resolved-incident analytics in MongoDB. One method upserts the resolved incident
 * itself as a Type 1 record in the data collection. The other summary methods each recompute one
 * metric for the incident's Ending and Company and upsert it into a Type 2 record in the summary
 * collection. Each of those copies curIncModified, builds match conditions, asks IMAggregate to
 * count, group or average records in collData, puts the result on the copy and sends the whole
 * copy to DataManager as a $set keyed by Ending and Company. The two percentage methods read that
 * shared record back, so the per-priority SLA breakdowns must be written before them.
 */
package com.taldavel.atom.analytics.calc;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bson.Document;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResolvedIncidents implements Serializable {
    private static final long serialVersionUID = 6507045266425979649L;

    private static Logger log = LoggerFactory.getLogger("ResolvedIncidents");

    /**
     * Performs every upsert and lookup in this class; the constructor also hands it to the
     * IMAggregate it creates.
     */
    private DataManager dataMgr;
    private IMAggregate imAggregate;
    /**
     * Only updateResolvedByWorkflow reads this, for the resolved.by.workflow key; the constructor
     * replaces the initial empty object with its argument.
     */
    private JSONObject imCfg = new JSONObject();

    /**
     * The aggregator is built over the same DataManager passed in here, so both objects share one
     * data manager for the life of this instance.
     */
    public ResolvedIncidents(JSONObject imCfg, DataManager dataMgr) {
        this.dataMgr = dataMgr;
        this.imCfg = imCfg;
        imAggregate = new IMAggregate(dataMgr);
    }

    /**
     * Upserts the resolved incident as its own record in collData, keyed by Incident_ID, Ending
     * and Company; collSummary is not used. Customer is read from curInc with a default of CGI and
     * passed to DataManager, as in every method here.
     */
    public void pushResolvedIncidentData(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        // Parsing the JSON of curIncModified yields an independent document, so the merge and the
        // Type and Ticket_State fields below never change the caller's object.
        Document dataDoc = Document.parse(curIncModified.toJson());

        // Every field curInc carries overrides the same field copied from curIncModified.
        dataDoc.putAll(curInc);
        // Type 1 marks the per-incident data record; the summary methods below write Type 2. Set
        // after putAll, so a Type or Ticket_State that curInc carries does not replace them.
        dataDoc.put("Type", 1);
        dataDoc.put("Ticket_State", "R");
        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_PUSH_RESOLVED_INCIDENT_DATA,
                dataDoc.toJson());
        // The key is read from the merged document, so Incident_ID, Ending and Company from curInc
        // win over those in curIncModified; a missing Company becomes NA and a missing Ending 0.
        Map<String, Object> searchObject = formUpsertFilter(dataDoc);
        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        // $set writes each field of dataDoc on its own, so fields already on a matching stored
        // record but absent from dataDoc are kept rather than removed.
        modDBObject.append("$set", dataDoc);

        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collData, searchObject);
    }

    /**
     * Stores on the summary record, as Total, the count aggregateResolvedTotal returns for the
     * incident's Ending and Company. Unlike the other summary methods it passes Ending and Company
     * straight to the aggregator instead of a condition list.
     */
    public void updateResolvedTotal(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        // Each summary method starts from a fresh parse of curIncModified, so the Type 2 tag and
        // the metric fields it adds never reach the caller's document or the Type 1 record.
        Document dataDoc = Document.parse(curIncModified.toJson());
        dataDoc.put("Type", 2);

        // For this aggregation a missing Ending counts as 0 and a missing Company as NA.
        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "NA");
        String totalKey = "Total";
        String groupKey = "Total";
        // The result is taken through intValue, so only its int value is kept, then widened to the
        // long stored as Total.
        long resolvedTotal = imAggregate.aggregateResolvedTotal(customer, collData, ending, company, totalKey, groupKey)
                .intValue();

        dataDoc.put("Total", resolvedTotal);
        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLVED_TOTAL_DATA,
                dataDoc.toJson());
        // The summary key holds only Ending and Company, so every summary method for the same
        // period and company writes into one shared record; a missing Ending matches 0 and a
        // missing Company an empty string.
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        // Besides Total, $set rewrites every incident field copied from curIncModified, so the
        // summary record also carries the fields of the incident processed most recently.
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Builds a two-level count of collData records for the Ending and Company, by
     * Assigned_Support_Group and then Assignee, and merges the result into the summary record.
     */
    public void updateAssignmentGroupAssignee(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());
        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        // Company defaults to an empty string here, so a missing Company only matches records
        // whose Company is also empty.
        String company = Util.getOrDefault(summaryDoc, "Company", "");

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        // Each list entry is one field test; the whole list is handed to IMAggregate below.
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        String groupKey = "Assigned_Support_Group";
        String countKey = "Count";
        String subDocLabel = "AssignmentGroup";
        BasicDBObject assignmentGroupAssigneeDoc = imAggregate.aggregateTwoTier(customer, collData, lstConds,
                countKey, groupKey, subDocLabel, "Assigned_Support_Group", "Assignee");
        // putAll copies each top-level field of the aggregation result onto the copy, replacing
        // any copied incident field of the same name; the stored shape is whatever
        // aggregateTwoTier returns.
        summaryDoc.putAll(assignmentGroupAssigneeDoc);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_ASSIGNMENT_GROUP_ASSIGNEE_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Counts collData records for the Ending and Company whose Goal_Resolution is Incident
     * Resolution Time and whose Progress_Resolution is Met, and stores the count as
     * CountResolutionMetSLA.
     */
    public void updateResolutionMetSLA(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc,
                "Company", "");

        String groupKey = "CountResolutionMetSLA";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending",
                new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company",
                new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        // Without this goal test, records of other goals that happen to have Progress_Resolution
        // Met would also be counted.
        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        DBObject condition7 = new BasicDBObject("Progress_Resolution",
                new BasicDBObject("$eq", "Met"));
        lstConds.add(condition7);

        // Narrowed through intValue and kept as a long, so the stored count is a 64-bit value.
        long countResponseMissedSLA = imAggregate.aggregateSingleField(customer, collData,
                lstConds, countKey, groupKey).intValue();

        dataDoc.put("CountResolutionMetSLA", countResponseMissedSLA);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLUTION_MET_SLA_DATA,
                dataDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Same filter as the met count, except Progress_Resolution must be Missed or Missed Goal; the
     * count is stored as CountResolutionMissedSLA.
     */
    public void updateResolutionMissedSLA(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");

        String groupKey = "CountResolutionMissedSLA";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        // These use a plain value instead of $eq; for a string field both forms match the same
        // documents in a MongoDB filter.
        DBObject progResolMissed = new BasicDBObject("Progress_Resolution", "Missed");
        DBObject progResolMissedGoal = new BasicDBObject("Progress_Resolution", "Missed Goal");

        BasicDBList firstOrValues = new BasicDBList();
        firstOrValues.add(progResolMissed);
        firstOrValues.add(progResolMissedGoal);
        // The $or is one more entry in the condition list next to the Ending, Company and goal
        // tests; within it, Missed or Missed Goal satisfies it, while Met or Detached does not.
        DBObject firstOr = new BasicDBObject("$or", firstOrValues);
        lstConds.add(firstOr);

        long CountResolutionMissedSLA = imAggregate.aggregateSingleField(customer, collData,
                lstConds, countKey, groupKey).intValue();

        dataDoc.put("CountResolutionMissedSLA", CountResolutionMissedSLA);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLUTION_MISSED_SLA_DATA,
                dataDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Counts resolution-goal records whose Progress_Resolution is anything but Detached and stores
     * CountResolutionSLAAttached. The per-priority form of this same filter is the denominator of
     * the two percentage methods.
     */
    public void updateResolutionSLAttached(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");

        String groupKey = "CountResolutionSLAAttached";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        // $ne also matches records with no Progress_Resolution field at all, so those count as
        // attached.
        DBObject condition7 = new BasicDBObject("Progress_Resolution",
                new BasicDBObject("$ne", "Detached"));
        lstConds.add(condition7);

        long CountResolutionSLAAttached = imAggregate.aggregateSingleField(customer, collData, lstConds, countKey,
                groupKey).intValue();

        dataDoc.put("CountResolutionSLAAttached", CountResolutionSLAAttached);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLUTION_SLA_ATTACHED_DATA,
                dataDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Groups the SLA-attached records (resolution goal, Progress_Resolution not Detached) by
     * Priority and stores the four counts as PriorityResolutionSLAAttached. Both percentage
     * methods read this subdocument back, so this must run before them for the same Ending and
     * Company.
     */
    public void updatePriorityResolutionSLAAttached(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        String company = Util.getOrDefault(summaryDoc, "Company", "");

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        DBObject condition7 = new BasicDBObject("Progress_Resolution",
                new BasicDBObject("$ne", "Detached"));
        lstConds.add(condition7);

        String groupKey = "Priority";
        String totalKey = "Count";
        String subDoclbl = "PriorityResolutionSLAAttached";
        // The result is read below as a map from priority name to count.
        BasicDBObject priorityResolutionSLAAttachedDoc = imAggregate.aggregateOneTier(customer, collData, lstConds,
                totalKey, groupKey, null);

        // This fixed list sets both the keys and their order in the stored subdocument; any other
        // priority in the aggregation result is dropped.
        String[] Pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject bdoPriority = new BasicDBObject();

        // Missing priorities are reported as zero
        for (String eachPriority : Pname) {
            // Example: a result of {Critical: 3, Low: 1} becomes {Critical: 3, High: 0, Medium: 0,
            // Low: 1}.
            if (priorityResolutionSLAAttachedDoc.containsField(eachPriority)) {
                bdoPriority.append(eachPriority, priorityResolutionSLAAttachedDoc.get(eachPriority));
            } else {
                // The zero is an int, which matches the (int) casts the percentage methods apply
                // when they read this subdocument back.
                bdoPriority.append(eachPriority.toString(), 0);
            }
        }

        // put replaces any field of that name on the copy, and $set then replaces the whole stored
        // subdocument, not single priorities.
        summaryDoc.put(subDoclbl, bdoPriority);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_SLA_ATTACHED_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Per-priority counts of resolution-goal records with Progress_Resolution Met, stored as
     * PriorityResolutionMetSLA; updatePriorityResolutionMetSLAPercentage divides these by the
     * SLA-attached counts.
     */
    public void updatePriorityResolutionMetSLA(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        String company = Util.getOrDefault(summaryDoc, "Company", "");

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        DBObject condition7 = new BasicDBObject("Progress_Resolution",
                new BasicDBObject("$eq", "Met"));
        lstConds.add(condition7);

        String groupKey = "Priority";
        String totalKey = "Count";
        String subDocLbl = "PriorityResolutionMetSLA";
        BasicDBObject priorityResolutionMetSLADoc = imAggregate.aggregateOneTier(customer, collData, lstConds,
                totalKey, groupKey, null);

        String[] Pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject bdoPriority = new BasicDBObject();

        // Values copied from the aggregation keep whatever numeric type it returns; the met
        // percentage later casts them to int.
        for (String eachPriority : Pname) {
            if (priorityResolutionMetSLADoc.containsField(eachPriority)) {
                bdoPriority.append(eachPriority, priorityResolutionMetSLADoc.get(eachPriority));
            } else {
                bdoPriority.append(eachPriority.toString(), 0);
            }
        }

        summaryDoc.put(subDocLbl, bdoPriority);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_MET_SLA_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Per-priority counts of resolution-goal records that are Missed or Missed Goal, stored as
     * PriorityResolutionMissedSLA for updatePriorityResolutionMissedSLAPercentage to read.
     */
    public void updatePriorityResolutionMissedSLA(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        String company = Util.getOrDefault(summaryDoc,
                "Company", "");

        List<DBObject> lstConds = new ArrayList<>();

        // dynamic condition
        DBObject condition1 = new BasicDBObject("Ending",
                new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company",
                new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Goal_Resolution",
                new BasicDBObject("$eq", "Incident Resolution Time"));
        lstConds.add(condition6);

        DBObject progResolutionMissed = new BasicDBObject("Progress_Resolution", "Missed");
        DBObject progResolutionMissedGoal = new BasicDBObject("Progress_Resolution", "Missed Goal");

        BasicDBList firstOrValues = new BasicDBList();
        firstOrValues.add(progResolutionMissed);
        firstOrValues.add(progResolutionMissedGoal);
        // Same Missed or Missed Goal alternatives as in updateResolutionMissedSLA.
        DBObject firstOr = new BasicDBObject("$or", firstOrValues);
        lstConds.add(firstOr);

        String groupKey = "Priority";
        String totalKey = "Count";
        String subDocLbl = "PriorityResolutionMissedSLA";
        BasicDBObject priorityResolutionMissedSLADoc = imAggregate.aggregateOneTier(customer, collData, lstConds,
                totalKey,
                groupKey, null);

        String[] Pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject bdoPriority = new BasicDBObject();

        for (String eachPriority : Pname) {
            if (priorityResolutionMissedSLADoc.containsField(eachPriority)) {
                bdoPriority.append(eachPriority, priorityResolutionMissedSLADoc.get(eachPriority));
            } else {
                bdoPriority.append(eachPriority.toString(), 0);
            }
        }

        // Like the other priority breakdowns, the fixed four keys are always present, with 0 where
        // no record matched.
        summaryDoc.put(subDocLbl, bdoPriority);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_MISSED_SLA_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Computes per-priority met percentages from counts already on the summary record instead of
     * aggregating collData, so updatePriorityResolutionSLAAttached and
     * updatePriorityResolutionMetSLA must have run first for this Ending and Company. collData is
     * not used.
     */
    public void updatePriorityResolutionMetSLAPercentage(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        // The lookup uses the same Ending and Company key as the upsert below, so the record read
        // is the one that gets updated.
        Map<String, Object> findSingleDocObject = formUpsertFilterSummary(summaryDoc);
        // The returned document and both subdocuments are used directly, so they must be present
        // when this runs.
        Document curProcessedDoc = dataMgr.getSingleDoc(customer, collSummary, findSingleDocObject, "Ending");

        Document resolutionSLAAttached = ((Document) curProcessedDoc
                .get("PriorityResolutionSLAAttached"));
        Document resolutionMetSLA = ((Document) curProcessedDoc.get("PriorityResolutionMetSLA"));

        String[] Pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject percentPriority = new BasicDBObject();

        for (String eachPriority : Pname) {
            int eachPriorityResolutionMetSLA = 0;
            int eachPrioritySLAAttached = 0;
            if (resolutionMetSLA.containsKey(eachPriority)) {
                // The (int) cast unboxes an Integer, so the stored counts must be 32-bit integers;
                // a Long or Double value would throw ClassCastException.
                eachPriorityResolutionMetSLA = (int) resolutionMetSLA.get(eachPriority);
            } else {
                eachPriorityResolutionMetSLA = 0;
            }

            if (resolutionSLAAttached.containsKey(eachPriority)) {
                eachPrioritySLAAttached = (int) resolutionSLAAttached.get(eachPriority);
            } else {
                eachPrioritySLAAttached = 0;
            }

            // Percentage of SLA-attached incidents that met the SLA; zero when none are attached
            double eachResolutionMetSLAPercent = 0.0;
            // The first test is contained in the second: any priority with zero attached gets 0.0,
            // so the division below never has a zero divisor.
            if (((eachPriorityResolutionMetSLA == 0) && (eachPrioritySLAAttached == 0))
                    || (eachPrioritySLAAttached == 0)) {
                percentPriority.append(eachPriority, 0.0);
            } else {
                // Example: 3 met of 4 attached gives 75.0; 2 of 3 gives 66.666..., which
                // roundTo2Decimals turns into 66.67.
                eachResolutionMetSLAPercent = ((double) eachPriorityResolutionMetSLA / eachPrioritySLAAttached) * 100;
                percentPriority.append(eachPriority,
                        roundTo2Decimals(eachResolutionMetSLAPercent));
            }
        }

        // The % sign is part of the field name on the summary record.
        String subDocLbl = "PriorityResolutionMetSLA%";
        summaryDoc.put(subDocLbl, percentPriority);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_MET_SLA_PERCENTAGE_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Same calculation as the met percentage with PriorityResolutionMissedSLA as numerator, so
     * updatePriorityResolutionMissedSLA and updatePriorityResolutionSLAAttached must have stored
     * their subdocuments first. collData is not used.
     */
    public void updatePriorityResolutionMissedSLAPercentage(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Map<String, Object> findSingleDocObject = formUpsertFilterSummary(summaryDoc);
        Document curProcessedDoc = dataMgr.getSingleDoc(customer, collSummary, findSingleDocObject,
                "Ending");

        Document resolutionSLAAttached = ((Document) curProcessedDoc
                .get("PriorityResolutionSLAAttached"));
        Document resolutionMissedSLA = ((Document) curProcessedDoc
                .get("PriorityResolutionMissedSLA"));

        String[] pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject percentPriority = new BasicDBObject();

        for (String eachPriority : pname) {
            int eachPriorityResolutionMissedSLA = 0;
            int eachPrioritySLAAttached = 0;
            if (resolutionMissedSLA.containsKey(eachPriority)) {
                // Same int-cast rule as in the met percentage: the stored missed and attached
                // counts must be Integer values.
                eachPriorityResolutionMissedSLA = (int) resolutionMissedSLA.get(eachPriority);
            } else {
                eachPriorityResolutionMissedSLA = 0;
            }

            if (resolutionSLAAttached.containsKey(eachPriority)) {
                eachPrioritySLAAttached = (int) resolutionSLAAttached.get(eachPriority);
            } else {
                eachPrioritySLAAttached = 0;
            }

            double eachResolutionMissedSLAPercent = 0.0;
            if (((eachPriorityResolutionMissedSLA == 0) && (eachPrioritySLAAttached == 0))
                    || (eachPrioritySLAAttached == 0)) {
                percentPriority.append(eachPriority, 0.0);
            } else {
                // Example: 1 missed of 3 attached gives 33.333..., stored as 33.33; 0 missed of 5
                // attached gives 0.0.
                eachResolutionMissedSLAPercent = ((double) eachPriorityResolutionMissedSLA / eachPrioritySLAAttached)
                        * 100;
                percentPriority.append(eachPriority,
                        roundTo2Decimals(eachResolutionMissedSLAPercent));
            }
        }

        // The field name is stored exactly as spelled here; anything that reads it from the
        // summary record must use the same string.
        String subDocLbl = "PriorityResolutionMissedtSLA%";
        summaryDoc.put(subDocLbl, percentPriority);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_RESOLUTION_MISSED_SLA_PERCENTAGE_SUMMARY_DOC,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Averages Time_Taken_To_Resolve over collData records with the same Ending and Company and
     * stores it, rounded to two decimals, as TotalResolutionTime.
     */
    public void updateAverageResolutionTime(Document curInc, Document curIncModified, String collData,
            String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        dataDoc.put("Type", 2);
        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");
        String groupKey = "Ending";
        String avgKey = "Time_Taken_To_Resolve";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);
        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        // The Double result is unboxed when passed to roundTo2Decimals, so it must not be null.
        Double avgResolutionTime = imAggregate.aggregateAvgSingleField(customer, collData, lstConds, avgKey, groupKey);
        dataDoc.put("TotalResolutionTime", roundTo2Decimals(avgResolutionTime));

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_AVERAGE_RESOLUTION_TIME_DATA,
                dataDoc.toJson());
        // Removed after the debug log and before the upsert, so the incident's own resolution time
        // copied from curIncModified is not written onto the summary record. Leaving it out of
        // $set does not erase a value already stored there.
        dataDoc.remove("Time_Taken_To_Resolve");
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Averages Time_Taken_To_Resolve per Assigned_Support_Group for the Ending and Company and
     * stores the aggregator's result as AssignmentGroupResolutionTime.
     */
    public void updateAverageAssignedGroupBasedResolutionTime(Document curInc, Document curIncModified,
            String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");

        String groupKey = "Assigned_Support_Group";
        String avgKey = "Time_Taken_To_Resolve";
        String sortKey = "Time_Taken_To_Resolve";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        BasicDBObject avgResolutionTimeAG = imAggregate.aggregateAvgOneTier(customer, collData, lstConds, avgKey,
                groupKey, sortKey);

        // Stored as returned; unlike TotalResolutionTime, these averages do not go through
        // roundTo2Decimals.
        dataDoc.put("AssignmentGroupResolutionTime", avgResolutionTimeAG);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_AVERAGE_ASSIGNED_GROUP_BASED_RESOLUTION_TIME,
                dataDoc.toJson());

        // Same removal as in updateAverageResolutionTime, so the incident's own resolution time is
        // not written to the summary record.
        dataDoc.remove("Time_Taken_To_Resolve");
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Counts records for the Ending and Company whose Status_Reason is Resolved with Knowledge
     * Article and stores the count as CountResolvedKnowledgeBase.
     */
    public void updateResolvedKnowledgeBaseCount(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");

        String groupKey = "Status_Reason";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject statusReason = new BasicDBObject("Status_Reason",
                new BasicDBObject("$eq", "Resolved with Knowledge Article"));
        lstConds.add(statusReason);

        // Kept as the Integer the aggregator returns, without the intValue-to-long step used for
        // the SLA counts, so it is stored as a 32-bit value.
        Integer statusReasonCount = imAggregate.aggregateSingleField(customer, collData, lstConds, countKey, groupKey);
        dataDoc.put("CountResolvedKnowledgeBase", statusReasonCount);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLVED_KNOWLEDGE_BASE_COUNT_DATA,
                dataDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Counts records for the Ending, Company and the incident's Assigned_Support_Group_Category
     * and stores the count under that category inside AssignedSupportGroupCategory on the summary
     * record.
     */
    public void updateAssignedSupportGroupCategoryBasedTotalResolvedCounts(Document curInc, Document curIncModified,
            String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc,
                "Company", "");
        // The category comes from curInc, while Ending and Company come from the copy of
        // curIncModified.
        String assigned_support_group_category = Util.getOrDefault(curInc,
                "Assigned_Support_Group_Category", "");

        String totalKey = "Total";
        String groupKey = "Total";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending",
                new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company",
                new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
                new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condition6);

        long resolvedIncTotal = imAggregate.aggregateSingleField(customer, collData, lstConds, totalKey, groupKey)
                .intValue();
        // The key is one dotted string, and $set treats it as a path. For category Network it
        // updates AssignedSupportGroupCategory.Network.ResolvedTotal and leaves other categories
        // and other fields of Network in place. A category that contains a dot adds another
        // nesting level.
        dataDoc.put("AssignedSupportGroupCategory" + "."
                + assigned_support_group_category + "."
                + "ResolvedTotal", resolvedIncTotal);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_TOTAL_RESOLVED_COUNTS_DATA,
                dataDoc.toJson());

        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        // The copy is re-parsed into a BasicDBObject for $set; the dotted key survives the JSON
        // round trip as a single field name.
        modDBObject.append("$set", BasicDBObject.parse(dataDoc.toJson()));
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Knowledge-article count restricted to the incident's Assigned_Support_Group_Category,
     * written to that category's CountResolvedKnowledgeBase path on the summary record.
     */
    public void updateAssignedSupportGroupCategoryBasedKnowledgeBasedCounts(Document curInc, Document curIncModified,
            String collData, String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");
        String assigned_support_group_category = Util.getOrDefault(curInc,
                "Assigned_Support_Group_Category", "");

        String groupKey = "Status_Reason";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject statusReason = new BasicDBObject("Status_Reason",
                new BasicDBObject("$eq", "Resolved with Knowledge Article"));
        lstConds.add(statusReason);

        DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
                new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condition6);

        Integer statusReasonCount = imAggregate.aggregateSingleField(customer, collData, lstConds, countKey, groupKey);

        // Same dotted-path scheme as the category total, so the two methods fill sibling fields
        // under one category without overwriting each other.
        dataDoc.put("AssignedSupportGroupCategory" + "."
                + assigned_support_group_category + "."
                + "CountResolvedKnowledgeBase", statusReasonCount);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_KNOWLEDGE_BASED_COUNTS_DATA,
                dataDoc.toJson());

        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Two-level Assigned_Support_Group and Assignee counts for the incident's category, written as
     * the whole value at AssignedSupportGroupCategory.<category>.
     */
    public void updateAssignedSupportGroupCategoryBasedAssignedGroupAssigneeCounts(Document curInc,
            Document curIncModified, String collData, String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        String company = Util.getOrDefault(summaryDoc, "Company", "");
        String assigned_support_group_category = Util.getOrDefault(curInc,
                "Assigned_Support_Group_Category", "");
        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
                new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condition6);

        String groupKey = "Assigned_Support_Group";
        String countKey = "Count";
        String subDocLabel = "AssignmentGroup";
        BasicDBObject assignmentGroupAssigneeDoc = imAggregate.aggregateTwoTier(customer, collData, lstConds,
                countKey, groupKey, subDocLabel, "Assigned_Support_Group", "Assignee");

        BasicDBObject finalDocStruct = new BasicDBObject();
        // The path ends at the category itself, so $set replaces the whole category subdocument.
        // Any ResolvedTotal, CountResolvedKnowledgeBase or AssignmentGroupResolutionTime stored
        // there by the other category methods is lost unless they run after this one.
        finalDocStruct.put("AssignedSupportGroupCategory." + assigned_support_group_category,
                assignmentGroupAssigneeDoc);
        // putAll adds the single dotted key to the copy alongside the copied incident fields.
        summaryDoc.putAll(finalDocStruct);

        IAPLogger.debug(ResolvedIncidents.class,
                EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_ASSIGNED_GROUP_ASSIGNED_COUNTS_DATA,
                summaryDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Per-Assigned_Support_Group averages of Time_Taken_To_Resolve within the incident's category,
     * stored without rounding at that category's AssignmentGroupResolutionTime path.
     */
    public void updateASGCBasedMTTR(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");
        String assigned_support_group_category = Util.getOrDefault(curInc,
                "Assigned_Support_Group_Category", "");
        String groupKey = "Assigned_Support_Group";
        String avgKey = "Time_Taken_To_Resolve";
        String sortKey = "Time_Taken_To_Resolve";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending",
                new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company",
                new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
                new BasicDBObject("$eq", assigned_support_group_category));
        lstConds.add(condition6);

        BasicDBObject avgResolutionTimeAG = imAggregate.aggregateAvgOneTier(customer, collData, lstConds,
                avgKey, groupKey, sortKey);
        // For category Network the path is
        // AssignedSupportGroupCategory.Network.AssignmentGroupResolutionTime, which sits beside
        // that category's ResolvedTotal and CountResolvedKnowledgeBase.
        dataDoc.put("AssignedSupportGroupCategory" + "."
                + assigned_support_group_category + "."
                + "AssignmentGroupResolutionTime", avgResolutionTimeAG);

        IAPLogger.debug(ResolvedIncidents.class, EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_ASGC_BASED_MTTR_DATA,
                dataDoc.toJson());
        // Removed so that only the category averages, not the incident's own resolution time,
        // reach the summary record.
        dataDoc.remove("Time_Taken_To_Resolve");
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Averages Time_Taken_To_Resolve over Critical-priority records for the Ending and Company and
     * stores the average as P1_MTTR, whatever the current incident's own priority is.
     */
    public void updateP1MTTR(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc,
                "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());
        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc,
                "Company",
                "");
        String priority = Util.getOrDefault(dataDoc,
                "Priority",
                "");
        String assigned_support_group_category = Util.getOrDefault(curInc,
                "Assigned_Support_Group_Category", "");
        String groupKey = "P1_MTTR";
        String avgKey = "Time_Taken_To_Resolve";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        // Fixed to Critical, so every call for the same Ending and Company recomputes the same
        // figure.
        DBObject condition2 = new BasicDBObject("Priority",
                new BasicDBObject("$eq", "Critical"));
        lstConds.add(condition2);

        Double avgResolutionTime = imAggregate.aggregateAvgSingleField(customer, collData,
                lstConds, avgKey, groupKey);

        // Stored as returned, without the rounding that TotalResolutionTime gets.
        dataDoc.put("P1_MTTR", avgResolutionTime);

        IAPLogger.debug(ResolvedIncidents.class, EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_P1_MTTR_DATA,
                dataDoc.toJson());
        dataDoc.remove("Time_Taken_To_Resolve");
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);

        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary,
                searchObject);
    }

    /**
     * Counts records for the Ending and Company whose Last_Modified_By is one of the configured
     * workflow users and stores the count as CountResolvedByWorkflow.
     */
    public void updateResolvedByWorkflow(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document dataDoc = Document.parse(curIncModified.toJson());

        dataDoc.put("Type", 2);

        Long ending = Util.getOrDefault(dataDoc, "Ending", 0l);
        String company = Util.getOrDefault(dataDoc, "Company", "");

        String groupKey = "Last_Modified_By";
        String countKey = "Count";

        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        // Configured comma-separated list of workflow users
        String[] workflowUsers = imCfg.getOrDefault("resolved.by.workflow", "").toString().split(",");
        BasicDBList firstOrValues = new BasicDBList();
        // One equality test per configured name, so a record last modified by any listed user
        // satisfies the $or.
        for (int i = 0; i < workflowUsers.length; i++) {
            DBObject resolvedByWorkflow = new BasicDBObject("Last_Modified_By",
                    workflowUsers[i].toString());
            firstOrValues.add(resolvedByWorkflow);
        }
        DBObject firstOr = new BasicDBObject("$or", firstOrValues);
        lstConds.add(firstOr);

        Integer resolvedByWorkflowCount = imAggregate.aggregateSingleField(customer, collData, lstConds, countKey,
                groupKey);
        dataDoc.put("CountResolvedByWorkflow", resolvedByWorkflowCount);

        IAPLogger.debug(ResolvedIncidents.class, EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_RESOLVED_BY_WORKFLOW_DATA,
                dataDoc.toJson());
        Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);

        // Update / Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", dataDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

    }

    /**
     * Counts all records for the Ending and Company per Priority, without SLA filters, and stores
     * the four-priority breakdown in the field Priority.
     */
    public void updatePriority(Document curInc, Document curIncModified, String collData, String collSummary)
            throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");
        Document summaryDoc = Document.parse(curIncModified.toJson());

        summaryDoc.put("Type", 2);

        Long ending = Util.getOrDefault(summaryDoc, "Ending", 0l);
        String company = Util.getOrDefault(summaryDoc, "Company", "");
        List<DBObject> lstConds = new ArrayList<>();
        DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
        lstConds.add(condition1);

        DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
        lstConds.add(condition3);

        String groupKey = "Priority";
        String totalKey = "Count";
        String subDocLbl = "Priority";

        BasicDBObject priorityResolution = imAggregate.aggregateOneTier(customer, collData, lstConds,
                totalKey, groupKey, null);

        String[] pname = new String[] { "Critical", "High", "Medium", "Low" };
        BasicDBObject bdoPriority = new BasicDBObject();
        for (String eachPriority : pname) {
            if (priorityResolution.containsField(eachPriority)) {
                bdoPriority.append(eachPriority, priorityResolution.get(eachPriority));
            } else {
                bdoPriority.append(eachPriority.toString(), 0);
            }
        }
        // Logged before the breakdown is added, so the debug output shows the copied incident
        // Priority rather than the counts.
        IAPLogger.debug(ResolvedIncidents.class, EngineLoggingIDList.RESOLVED_INCIDENTS_UPDATE_PRIORITY_SUMMARY_DOC,
                summaryDoc.toJson());
        // This replaces the Priority value copied from curIncModified with the count subdocument
        // on the summary record.
        summaryDoc.put(subDocLbl, bdoPriority);
        Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);

        // Update/Insert
        BasicDBObject modDBObject = new BasicDBObject();
        modDBObject.append("$set", summaryDoc);
        dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
    }

    /**
     * Passes an Incident_ID filter, the field Ticket_State and the value R to
     * DataManager.updateOutToResolved for collData; curIncModified and collSummary are not used.
     */
    public void updateOutstandingToResolved(Document curInc, Document curIncModified, String collData,
            String collSummary) throws ApplicationException {
        String customer = Util.getOrDefault(curInc, "Customer", "CGI");

        // Mark the incident's records as resolved
        Map<String, Object> searchObject = new LinkedHashMap<>();
        // Only Incident_ID is in this filter, unlike formUpsertFilter, so it does not narrow by
        // Ending or Company; a missing ID becomes an empty string.
        searchObject.put("Incident_ID", Util.getOrDefault(curInc, "Incident_ID", ""));

        dataMgr.updateOutToResolved(customer, collData, searchObject, "Ticket_State",
                "R");

    }

    /**
     * Rounds by formatting: the pattern keeps at most two fraction digits, using DecimalFormat's
     * default HALF_EVEN rounding, and drops trailing zeros. For example 66.6666 becomes 66.67 and
     * 75.0 becomes 75, which parses back to 75.0. The ### does not cap integer digits, so 1234.567
     * becomes 1234.57.
     */
    public double roundTo2Decimals(double val) {
        // Locale.ROOT fixes the decimal separator to a period, and the pattern has no grouping, so
        // Double.valueOf can parse the text whatever the default locale is.
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df2.format(val));
    }

    /**
     * Key of the per-incident record: Incident_ID, Ending and Company, with defaults of an empty
     * ID, 0 and NA.
     */
    private Map<String, Object> formUpsertFilter(Document curIncModified) {
        // LinkedHashMap keeps the filter fields in the order they are put.
        Map<String, Object> searchObject = new LinkedHashMap<>();
        searchObject.put("Incident_ID", Util
                .getOrDefault(curIncModified, "Incident_ID", ""));
        searchObject.put("Ending", Util.getOrDefault(curIncModified, "Ending", 0));
        searchObject.put("Company", Util.getOrDefault(curIncModified, "Company", "NA"));
        return searchObject;
    }

    /**
     * Key shared by all summary upserts and by the percentage lookups. It holds only Ending and
     * Company, defaulting to 0 and an empty string, so the summary record is addressed per period
     * and company rather than per incident.
     */
    private Map<String, Object> formUpsertFilterSummary(Document curIncModified) {
        Map<String, Object> searchObject = new LinkedHashMap<>();
        searchObject.put("Ending", Util.getOrDefault(curIncModified, "Ending", 0));
        searchObject.put("Company", Util.getOrDefault(curIncModified, "Company", ""));
        return searchObject;
    }

}
