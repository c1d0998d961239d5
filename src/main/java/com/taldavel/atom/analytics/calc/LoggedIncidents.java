/*
 * Turns one incident change into MongoDB writes: a raw copy of the incident goes to a data
 * collection, and per-period, per-company figures go to a summary collection. Each summary method
 * copies the modified incident, counts matching raw documents through IMAggregate or reads counts
 * already stored, puts the result under a field, and upserts the whole document with $set through
 * DataManager. Raw rows are keyed by Incident_ID, Ending and Company, but summary rows only by
 * Ending and Company, so every summary method for one period and company merges into a single
 * document. The two percentage methods read counts written earlier, so they must run after the
 * per-priority SLA count methods.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggedIncidents implements Serializable {
	private static final long serialVersionUID = -2015282624683400236L;
	private static Logger log = LoggerFactory.getLogger("LoggedIncidents");
	/**
	 * Configuration read only by the two auto-submitter methods; the constructor replaces this
	 * initial empty object with the one it receives.
	 */
	private JSONObject imCfg = new JSONObject();
	private DataManager dataMgr;
	/**
	 * Built over the same DataManager as the upserts, so counts are read from the store this class
	 * writes into.
	 */
	private IMAggregate imAggregate;

	/**
	 * The IMAggregate is created here from dataMgr and never rebuilt, so dataMgr must be usable
	 * before any update method runs.
	 */
	public LoggedIncidents(JSONObject imCfg, DataManager dataMgr) {
		this.imCfg = imCfg;
		this.dataMgr = dataMgr;
		this.imAggregate = new IMAggregate(dataMgr);
	}

	/**
	 * Stores the raw incident in collData. The copy starts from curIncModified and curInc is laid
	 * over it, so on any field both share, the value from curInc wins. The upsert is keyed by
	 * Incident_ID, Ending and Company of the merged document, so repeated calls for one incident
	 * in one period overwrite a single row rather than adding rows; collSummary is not used.
	 */
	public void pushLogIncData(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {

		// Customer comes from curInc only and selects which customer store DataManager writes to;
		// an incident without it falls back to the fixed default customer name.
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");

		Document dataDoc = new Document();
		// Parsing the JSON form builds a separate Document, so the puts below do not change the
		// caller's curIncModified.
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.putAll(curInc);
		dataDoc.put("Type", 1); // Defining type as 1 in the data collection
								// where data is available in raw format
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_PUSH_LOG_INC_DATA,
				dataDoc.toJson());

		// The filter is read from the merged document, so Incident_ID, Ending and Company come
		// from curInc wherever curInc carries them.
		Map<String, Object> searchObject = formUpsertFilter(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		// $set writes only the fields listed, so fields on the stored row that are absent from
		// this document stay as they were.
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collData, searchObject);

	}

	/**
	 * Counts the raw documents in collData for the incident's Ending and Company and writes the
	 * number as Total on the summary row. The count comes back from aggregateTotal and is taken
	 * through intValue before being stored as a long.
	 */
	public void updateLoggedTotal(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");

		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2); // Defining type as 2 in the summary collection
		// A missing Ending becomes 0 and a missing Company the empty string; these same values
		// pick both the raw rows counted and the summary row written.
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "");
		String type = "Data";
		String totalKey = "Total";
		String groupKey = "Total";
		long loggedTotal = imAggregate.aggregateTotal(customer, collData, ending, company, totalKey, groupKey)
				.intValue();

		// Example: three raw documents with this Ending and Company give Total 3 on the summary
		// row.
		dataDoc.put(totalKey, loggedTotal);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_LOGGED_TOTAL_DATA,
				dataDoc.toJson());
		// Every summary method builds this same Ending-and-Company filter, so their separate $set
		// updates land on one shared document per period and company.
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Counts raw incidents per Status for the same Ending and Company. Unlike the priority
	 * methods, it passes ending and company straight to aggregateOneTier with a sub-document
	 * label, and putAll copies whatever top-level fields come back, so the stored layout is
	 * decided by aggregateOneTier.
	 */
	public void updateStatus(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = new Document();
		summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Long ending = Util.getOrDefault(summaryDoc, "Ending", 0L);
		String company = Util.getOrDefault(summaryDoc, "Company", "");
		String groupKey = "Status";
		String totalKey = "Count";
		String subDocLabel = "Status";

		// Status values are not filtered or zero-filled here; only the statuses present in the
		// aggregate result reach the summary row.
		BasicDBObject statusDoc = imAggregate.aggregateOneTier(customer, collData, ending, company, totalKey, groupKey,
				subDocLabel);
		summaryDoc.putAll(statusDoc);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_STATUS_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	// Priorities without incidents are stored with a count of 0
	public void updatePriority(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		// Counts raw incidents per Priority for the Ending and Company and stores the four known
		// priorities under the Priority sub-document. The loop below looks each priority name up
		// directly in the returned object.
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Long ending = Util.getOrDefault(summaryDoc, "Ending", 0L);
		String company = Util.getOrDefault(summaryDoc, "Company", "");

		// These conditions are handed to the list overload of aggregateOneTier, so each must match
		// for a raw document to be counted.
		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));// $eq((==)compares
																// values)
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		String groupKey = "Priority";
		String totalKey = "Count";
		String subDocLabel = "Priority";
		BasicDBObject incidentPriorityDoc = imAggregate.aggregateOneTier(customer, collData, lstConds, totalKey,
				groupKey, null);

		// Only these four names are copied, in this order, so any other Priority value the
		// aggregate returns is dropped. Example: a result {High: 2, Low: 1} is stored as
		// {Critical: 0, High: 2, Medium: 0, Low: 1}.
		String[] Pname = { "Critical", "High", "Medium", "Low" };
		BasicDBObject bdoPriority = new BasicDBObject();
		for (String eachPriority : Pname) {
			if (incidentPriorityDoc.containsField(eachPriority)) {

				bdoPriority.append(eachPriority, incidentPriorityDoc.get(eachPriority));
			} else {
				bdoPriority.append(eachPriority.toString(), 0);
			}

		}
		// put replaces the whole Priority sub-document, so the next $set rewrites all four counts
		// together.
		summaryDoc.put(subDocLabel, bdoPriority);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_PRIORITY_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	// Counts incidents created by the configured auto submitters, matched
	// with the MongoDB {$or} operator.
	public void updateAutogeneratedTickets(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "");
		String groupKey = "Submitter";
		String countKey = "Count";

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		// The setting is a comma-separated list split as written: names are not trimmed, so "a, b"
		// matches "a" and " b"; an absent or empty setting yields one entry, the empty string, and
		// thus a single condition on an empty Submitter.
		String[] autoSubmmiters = imCfg.getOrDefault("raw.auto.submitters", "").toString().split(",");
		BasicDBList firstOrValues = new BasicDBList();
		for (int i = 0; i < autoSubmmiters.length; i++) {
			DBObject autoSubmitter = new BasicDBObject("Submitter", autoSubmmiters[i].toString());
			firstOrValues.add(autoSubmitter);
		}
		// The $or sits beside the Ending and Company conditions, so a document must match both of
		// those and at least one listed submitter.
		DBObject firstOr = new BasicDBObject("$or", firstOrValues);
		lstConds.add(firstOr);

		BasicDBObject incidentAutoGeneratedDoc = imAggregate.aggregateOneTier(customer, collData, lstConds, countKey,
				groupKey, null);

		// The grouped result is stored whole, so a submitter with no matching incidents gets no
		// key here, unlike the zero-filled priority counts.
		dataDoc.put("AutoGenerated", incidentAutoGeneratedDoc);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_AUTOGENERATED_TICKETS,
				dataDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Counts raw incidents for the Ending, Company and the incident's
	 * Assigned_Support_Group_Category and stores the number at a nested path under that category.
	 * The category is read from curInc, not from the modified copy.
	 */
	public void updateAssignedSupportGroupCategoryBasedCounts(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "");
		String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
		String totalKey = "Total";
		String groupKey = "Total";

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);
		DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
				new BasicDBObject("$eq", assigned_support_group_category));
		lstConds.add(condition6);

		// aggregateSingleField returns one number for all conditions together; it is taken through
		// intValue before storing.
		long loggedIncTotal = imAggregate.aggregateSingleField(customer, collData, lstConds, totalKey, groupKey)
				.intValue();

		// The dotted key, for category Network giving
		// AssignedSupportGroupCategory.Network.LoggedTotal, acts as a field path inside $set, so
		// only that nested value changes and counts already stored for other categories in the
		// same summary row remain.
		dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category + "." + "LoggedTotal",
				loggedIncTotal);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_COUNTS_DATA,
				dataDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		// Here the document goes through its JSON form into a BasicDBObject before being placed
		// under $set.
		modDBObject.append("$set", BasicDBObject.parse(dataDoc.toJson()));
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

	}

	public void updateAssignedSupportGroupCategoryBasedAutoGeneratedCounts(Document curInc, Document curIncModified,
			String collData, String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "");
		String assigned_support_group_category = Util.getOrDefault(curInc, "Assigned_Support_Group_Category", "");
		String groupKey = "Submitter";
		String countKey = "Count";

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);
		DBObject condition6 = new BasicDBObject("Assigned_Support_Group_Category",
				new BasicDBObject("$eq", assigned_support_group_category));
		lstConds.add(condition6);

		// Split exactly as in updateAutogeneratedTickets: untrimmed names, and an empty setting
		// gives one condition on an empty Submitter.
		String[] autoSubmmiters = imCfg.getOrDefault("raw.auto.submitters", "").toString().split(",");
		BasicDBList firstOrValues = new BasicDBList();
		for (int i = 0; i < autoSubmmiters.length; i++) {
			DBObject autoSubmitter = new BasicDBObject("Submitter", autoSubmmiters[i].toString());
			firstOrValues.add(autoSubmitter);
		}
		DBObject firstOr = new BasicDBObject("$or", firstOrValues);
		lstConds.add(firstOr);

		BasicDBObject incidentAutoGeneratedDoc = imAggregate.aggregateOneTier(customer, collData, lstConds, countKey,
				groupKey, null);
		dataDoc.put("AssignedSupportGroupCategory." + assigned_support_group_category + "." + "AutoGenerated",
				incidentAutoGeneratedDoc);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_ASSIGNED_SUPPORT_GROUP_CATEGORY_BASED_AUTO_GENERATED_COUNTS_DATA,
				dataDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

	}

	// SLA Response metrics
	public void updateResponseMetSLA(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		// Counts raw incidents for the Ending and Company whose Goal_Response is "Incident
		// Response Time" and whose Progress_Response is exactly "Met". groupKey serves both as the
		// aggregate's group key and as the field name written on the summary row.
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2);
		// Defining type as 2 in the summary collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		// A missing Company falls back to "NA" for the count query, while the summary filter built
		// later falls back to the empty string.
		String company = Util.getOrDefault(dataDoc, "Company", "NA");
		String groupKey = "CountResponseMetSLA";
		String countKey = "Count";
		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		// Only raw documents with this goal are counted by the response-SLA methods; documents
		// with other goals are ignored.
		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		DBObject condition7 = new BasicDBObject("Progress_Response", new BasicDBObject("$eq", "Met"));
		lstConds.add(condition7);

		long countResponseMetSLA = imAggregate
				.aggregateSingleField(customer, collData, lstConds, countKey, groupKey)
				.intValue();
		dataDoc.put(groupKey, countResponseMetSLA);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_RESPONSE_MET_SLA_DATA,
				dataDoc.toJson());

		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

	}

	/**
	 * Counts raw incidents with the response goal whose Progress_Response is "Missed" or "Missed
	 * Goal" and writes the total as CountResponseMissedSLA. Example: two "Missed" and one "Missed
	 * Goal" documents store 3.
	 */
	public void updateResponseMissedSLA(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2);
		// Defining type as 2 in the summary collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "NA");
		String groupKey = "CountResponseMissedSLA";
		String countKey = "Count";

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		// Progress_Response is either "Missed" or "Missed Goal"
		DBObject progRespMissed = new BasicDBObject("Progress_Response", "Missed");
		DBObject progRespMet = new BasicDBObject("Progress_Response", "Missed Goal");
		BasicDBList firstOrValues = new BasicDBList();
		firstOrValues.add(progRespMissed);
		firstOrValues.add(progRespMet);
		// The two plain equality tests inside $or let either progress value match.
		DBObject firstOr = new BasicDBObject("$or", firstOrValues);
		lstConds.add(firstOr);
		// One combined count is stored; the two missed values are not kept apart.
		long CountResponseMissedSLA = imAggregate
				.aggregateSingleField(customer, collData, lstConds, countKey, groupKey).intValue();
		dataDoc.put(groupKey, CountResponseMissedSLA);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_RESPONSE_MISSED_SLA_DATA,
				dataDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Counts raw incidents with the response goal whose Progress_Response is anything but
	 * "Detached" and writes it as CountResponseSLAAttached.
	 */
	public void updateResponseSLAattached(Document curInc, Document curIncModified, String collData, String collSummary)
			throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document dataDoc = new Document();
		dataDoc = Document.parse(curIncModified.toJson());
		dataDoc.put("Type", 2);
		// Defining type as 2 in the summary collection
		Long ending = Util.getOrDefault(dataDoc, "Ending", 0L);
		String company = Util.getOrDefault(dataDoc, "Company", "");
		String groupKey = "CountResponseSLAAttached";
		String countKey = "Count";

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		// Attached means Progress_Response is not "Detached"
		DBObject condition7 = new BasicDBObject("Progress_Response", new BasicDBObject("$ne", "Detached"));
		// $ne also matches documents that have no Progress_Response field, so those count as
		// attached whenever the goal matches.
		lstConds.add(condition7);

		long CountResponseSLAAttached = imAggregate
				.aggregateSingleField(customer, collData, lstConds, countKey, groupKey)
				.intValue();

		dataDoc.put(groupKey, CountResponseSLAAttached);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_RESPONSE_SLA_ATTACHED_DATA,
				dataDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(dataDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", dataDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	// Priorities without incidents are stored with a count of 0
	public void updatePriorityResponseSLAAttached(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		// Stores per-priority attached counts under PriorityResponseSLAAttached; both percentage
		// methods read this field back from the summary row as their denominator, so it must be
		// written before they run.
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Long ending = Util.getOrDefault(summaryDoc, "Ending", 0L);
		String company = Util.getOrDefault(summaryDoc, "Company", "NA");
		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));// $eq((==)compares
																// values)
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		// Attached means Progress_Response is not "Detached"
		DBObject condition7 = new BasicDBObject("Progress_Response", new BasicDBObject("$ne", "Detached"));
		lstConds.add(condition7);

		String groupKey = "Priority";
		String totalKey = "Count";
		String subDoclbl = "PriorityResponseSLAAttached";
		BasicDBObject priorityRespSLAAttachedDoc = imAggregate.aggregateOneTier(customer, collData, lstConds, totalKey,
				groupKey, null);

		// Get the aggreagted values for each priority
		String[] Pname = { "Critical", "High", "Medium", "Low" };
		// Zero-filling means the summary row holds all four priority keys even when none of a
		// priority's incidents are attached.
		BasicDBObject bdoPriority = new BasicDBObject();
		for (String eachPriority : Pname) {
			if (priorityRespSLAAttachedDoc.containsField(eachPriority)) {
				bdoPriority.append(eachPriority, priorityRespSLAAttachedDoc.get(eachPriority));
			} else {
				bdoPriority.append(eachPriority.toString(), 0);
			}
		}
		summaryDoc.put(subDoclbl, bdoPriority);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_PRIORITY_RESPONSE_SLA_ATTACHED_DATA,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Stores per-priority counts of "Met" responses under PriorityResponseMetSLA;
	 * updatePriorityResponseMetSLAPercentage reads this field back as its numerator.
	 */
	public void updatePriorityResponseMetSLA(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Long ending = Util.getOrDefault(summaryDoc, "Ending", 0L);
		String company = Util.getOrDefault(summaryDoc, "Company", "");
		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));// $eq((==)compares
																// values)
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		DBObject condition7 = new BasicDBObject("Progress_Response", new BasicDBObject("$eq", "Met"));
		lstConds.add(condition7);

		String groupKey = "Priority";
		String totalKey = "Count";
		String subDocLbl = "PriorityResponseMetSLA";
		BasicDBObject priorityRespMetSLADoc = imAggregate.aggregateOneTier(customer, collData, lstConds, totalKey,
				groupKey, null);

		// Get the aggreagted values for each priority
		String[] Pname = { "Critical", "High", "Medium", "Low" };
		// Same zero-fill as in updatePriority, keyed by the four fixed priority names.
		BasicDBObject bdoPriority = new BasicDBObject();
		for (String eachPriority : Pname) {
			if (priorityRespMetSLADoc.containsField(eachPriority)) {

				bdoPriority.append(eachPriority, priorityRespMetSLADoc.get(eachPriority));
			} else {
				bdoPriority.append(eachPriority.toString(), 0);
			}
		}
		summaryDoc.put(subDocLbl, bdoPriority);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_PRIORITY_RESPONSE_MET_SLA_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Stores per-priority counts of "Missed" or "Missed Goal" responses under
	 * PriorityResponseMissedSLA; updatePriorityResponseMissedSLAPercentage reads this field back
	 * as its numerator.
	 */
	public void updatePriorityResponseMissedSLA(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = new Document();
		summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Long ending = Util.getOrDefault(summaryDoc, "Ending", 0L);
		String company = Util.getOrDefault(summaryDoc, "Company", "");

		List<DBObject> lstConds = new ArrayList<DBObject>();

		DBObject condition1 = new BasicDBObject("Ending", new BasicDBObject("$eq", ending));// $eq((==)compares
																// values)
		lstConds.add(condition1);
		DBObject condition3 = new BasicDBObject("Company", new BasicDBObject("$eq", company));
		lstConds.add(condition3);

		DBObject condition6 = new BasicDBObject("Goal_Response", new BasicDBObject("$eq", "Incident Response Time"));
		lstConds.add(condition6);

		// Progress_Response is either "Missed" or "Missed Goal"
		DBObject progRespMissed = new BasicDBObject("Progress_Response", "Missed");
		DBObject progRespMet = new BasicDBObject("Progress_Response", "Missed Goal");
		BasicDBList firstOrValues = new BasicDBList();
		firstOrValues.add(progRespMissed);
		firstOrValues.add(progRespMet);
		DBObject firstOr = new BasicDBObject("$or", firstOrValues);
		lstConds.add(firstOr);

		String groupKey = "Priority";
		String totalKey = "Count";
		String subDocLbl = "PriorityResponseMissedSLA";
		BasicDBObject priorityRespMissedSLADoc = imAggregate.aggregateOneTier(customer, collData, lstConds, totalKey,
				groupKey, null);

		// Get the aggreagted values for each priority
		String[] Pname = { "Critical", "High", "Medium", "Low" };
		BasicDBObject bdoPriority = new BasicDBObject();
		for (String eachPriority : Pname) {
			if (priorityRespMissedSLADoc.containsField(eachPriority)) {

				bdoPriority.append(eachPriority, priorityRespMissedSLADoc.get(eachPriority));
			} else {
				bdoPriority.append(eachPriority.toString(), 0);
			}
		}
		summaryDoc.put(subDocLbl, bdoPriority);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_PRIORITY_RESPONSE_MISSED_SLA_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	// Compute SLA Response Met % by Priority
	// Compute SLA Response Missed % by Priority
	// Note PriorityResponseSLAAttached must be stored in the summary collection
	// before computing SLA Response Met % or Missed % by priority

	public void updatePriorityResponseMetSLAPercentage(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		// Computes, per priority, the Met count as a percentage of the attached count, using the
		// summary row already stored for this Ending and Company rather than raw data, so collData
		// is not used. PriorityResponseSLAAttached and PriorityResponseMetSLA must already be on
		// that row.
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");

		Document summaryDoc = new Document();
		summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Map<String, Object> findSingleDocObject = formUpsertFilterSummary(summaryDoc);
		// The lookup uses the same filter as the later upsert, so it reads the row that the
		// earlier count methods wrote for this period and company.
		Document curProcessedDoc = dataMgr.getSingleDoc(customer, collSummary, findSingleDocObject, "Ending");

		Document resSLAAttached = (Document) curProcessedDoc.get("PriorityResponseSLAAttached");
		Document resMetSLA = (Document) curProcessedDoc.get("PriorityResponseMetSLA");

		String[] pname = { "Critical", "High", "Medium", "Low" };
		BasicDBObject percentPriority = new BasicDBObject();
		for (String eachPriority : pname) {
			int eachPriorityRespMetSLA = 0;
			int eachPrioritySLAAttached = 0;
			if (resMetSLA.containsKey(eachPriority)) {
				// The cast expects each stored count to come back as an Integer.
				eachPriorityRespMetSLA = (Integer) resMetSLA.get(eachPriority);
			} else {
				eachPriorityRespMetSLA = 0;
			}
			if (resSLAAttached.containsKey(eachPriority)) {
				eachPrioritySLAAttached = (Integer) resSLAAttached.get(eachPriority);
			} else {
				eachPrioritySLAAttached = 0;
			}
			double eachResponseMetSLAPercent = 0;
			// Both branches store 0.00 whenever the attached count is 0, so no division by zero
			// takes place.
			if ((eachPriorityRespMetSLA == 0 && eachPrioritySLAAttached == 0)) {
				percentPriority.append(eachPriority, 0.00);
			} else if (eachPrioritySLAAttached == 0) {
				percentPriority.append(eachPriority, 0.00);
			} else {
				// Example: 3 met of 4 attached gives 75.0; 2 of 3 gives 66.666..., stored as
				// 66.67.
				eachResponseMetSLAPercent = ((double) eachPriorityRespMetSLA / (double) eachPrioritySLAAttached) * 100;
				percentPriority.append(eachPriority, roundTo2Decimals(eachResponseMetSLAPercent));
			}

		}
		String subDocLbl = "PriorityResponseMetSLA%";
		// The four percentages are written beside the counts on the same summary row.
		summaryDoc.put(subDocLbl, percentPriority);
		IAPLogger.debug(LoggedIncidents.class,
				EngineLoggingIDList.LOGGED_INCIDENTS_UPDATE_PRIORITY_RESPONSE_MET_SLA_PERCENTAGE_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);
	}

	/**
	 * Same computation as updatePriorityResponseMetSLAPercentage with the missed count as
	 * numerator. Because attached covers every state except "Detached", the met and missed
	 * percentages of a priority need not add up to 100: 3 met and 1 missed of 5 attached give 60.0
	 * and 20.0.
	 */
	public void updatePriorityResponseMissedSLAPercentage(Document curInc, Document curIncModified, String collData,
			String collSummary) throws ApplicationException {
		String customer = Util.getOrDefault(curInc, "Customer", "ExampleCo");
		Document summaryDoc = Document.parse(curIncModified.toJson());
		summaryDoc.put("Type", 2); // Defining type as 2 in the summary
										// collection

		Map<String, Object> findSingleDocObject = formUpsertFilterSummary(summaryDoc);
		Document curProcessedDoc = dataMgr.getSingleDoc(customer, collSummary, findSingleDocObject, "Ending");

		// These must be embedded Documents on the stored row; both are written by the per-priority
		// count methods.
		Document resSLAAttached = (Document) curProcessedDoc.get("PriorityResponseSLAAttached");
		Document resMissedSLA = (Document) curProcessedDoc.get("PriorityResponseMissedSLA");

		String[] Pname = { "Critical", "High", "Medium", "Low" };
		BasicDBObject percentPriority = new BasicDBObject();
		for (String eachPriority : Pname) {
			int eachPriorityRespMissedSLA = 0;
			int eachPrioritySLAAttached = 0;
			if (resMissedSLA.containsKey(eachPriority)) {
				eachPriorityRespMissedSLA = (Integer) resMissedSLA.get(eachPriority);
			} else {
				eachPriorityRespMissedSLA = 0;
			}
			if (resSLAAttached.containsKey(eachPriority)) {
				eachPrioritySLAAttached = (Integer) resSLAAttached.get(eachPriority);
			} else {
				eachPrioritySLAAttached = 0;
			}
			double eachResponseMissedSLAPercent = 0;
			// As in the met percentage, an attached count of 0 always stores 0.00.
			if ((eachPriorityRespMissedSLA == 0 && eachPrioritySLAAttached == 0)) {
				percentPriority.append(eachPriority, 0.00);
			} else if (eachPrioritySLAAttached == 0) {
				percentPriority.append(eachPriority, 0.00);
			} else {
				// Example: 1 missed of 3 attached gives 33.333..., stored as 33.33.
				eachResponseMissedSLAPercent = ((double) eachPriorityRespMissedSLA / (double) eachPrioritySLAAttached)
						* 100;
				percentPriority.append(eachPriority, roundTo2Decimals(eachResponseMissedSLAPercent));
			}
		}
		String subDocLbl = "PriorityResponseMissedtSLA%";
		summaryDoc.put(subDocLbl, percentPriority);
		IAPLogger.debug(LoggedIncidents.class,EngineLoggingIDList.
				LOGGED_INCIDENTS_UPDATE_PRIORITY_RESPONSE_MISSED_SLA_PERCENTAGE_SUMMARY_DOC,
				summaryDoc.toJson());
		Map<String, Object> searchObject = formUpsertFilterSummary(summaryDoc);
		BasicDBObject modDBObject = new BasicDBObject();
		modDBObject.append("$set", summaryDoc);
		dataMgr.updateOrInsertIncidentData(customer, modDBObject, collSummary, searchObject);

	}

	/**
	 * Rounds to at most two decimals by formatting with the pattern and parsing the text back;
	 * DecimalFormat rounds half-even by default and the pattern drops trailing zeros. Example:
	 * 66.666 formats as "66.67" and returns 66.67, while 75.0 formats as "75" and returns 75.0.
	 */
	public double roundTo2Decimals(double val) {
		DecimalFormat df2 = new DecimalFormat("###.##");
		return Double.valueOf(df2.format(val));
	}

	/**
	 * Filter for raw rows: Incident_ID, Ending and Company, so one incident has one raw row per
	 * period and company. Missing fields fall back to the empty string, 0 and "NA".
	 */
	private Map<String, Object> formUpsertFilter(Document curIncModified) {
		Map<String, Object> searchObject = new LinkedHashMap<String, Object>();
		searchObject.put("Incident_ID", Util.getOrDefault(curIncModified, "Incident_ID", ""));
		searchObject.put("Ending", Util.getOrDefault(curIncModified, "Ending", 0));
		searchObject.put("Company", Util.getOrDefault(curIncModified, "Company", "NA"));

		return searchObject;
	}

	/**
	 * Filter for summary rows, using only Ending and Company with fall-backs 0 and the empty
	 * string. All Type 2 writes and both percentage lookups go through it, so they share one row
	 * per pair.
	 */
	private Map<String, Object> formUpsertFilterSummary(Document curIncModified) {
		IAPLogger.trace(LoggedIncidents.class,
				"LoggedIncidents : formUpsertFilterSummary service method called");
		Map<String, Object> searchObject = new LinkedHashMap<String, Object>();
		searchObject.put("Ending", Util.getOrDefault(curIncModified, "Ending", 0));
		searchObject.put("Company", Util.getOrDefault(curIncModified, "Company", ""));
		return searchObject;
	}

}
