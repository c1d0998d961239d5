/*
 * Flink sink that turns each incoming incident document into updates of hourly, daily, monthly and
 * yearly resolved-incident aggregates and, when the incident is removed from the current
 * outstanding set, into matching outstanding-incident aggregates. invoke decides whether an
 * incident needs counting by looking it up in the yearly resolved collection, and picks the
 * timestamp field that marks resolution from Status. It then calls the four per-timespan
 * calculators with category 3 (resolved) or 2 (outstanding). Each calculator builds a small bucket
 * document and hands it to updateBuffers or updateOutstandingBuffers, which spread the counter
 * updates over three threads and wait for all of them. All store access goes through the one
 * DataManager created in the constructor, and the raw incident record is flagged as
 * resolved-processed unless an ApplicationException escaped first.
 */
package com.taldavel.atom.analytics.sink;

import com.taldavel.atom.analytics.calc.DataManager;
import com.taldavel.atom.analytics.calc.OutstandingIncidents;
import com.taldavel.atom.analytics.calc.ResolvedIncidents;
import com.taldavel.atom.analytics.util.CalcUtils;
import com.taldavel.atom.analytics.util.IMNames;
import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.flink.streaming.api.functions.sink.SinkFunction;
import org.bson.Document;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class receives incident documents and performs the Resolved Incidents calculations
 *
 */
public class ResolvedIncidentSink implements SinkFunction<Document>, Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7949433090829329744L;
	private static Logger log = LoggerFactory.getLogger("ResolvedIncidentSink");
	/**
	 * Shared by every call and by all worker threads in updateBuffers; built once in the
	 * constructor around dataMgr.
	 */
	private ResolvedIncidents resIncCalc;
	/**
	 * Single store access object used for lookups, deletes and raw-record updates, and handed to
	 * ResolvedIncidents and to every OutstandingIncidents instance.
	 */
	private DataManager dataMgr;
	/**
	 * Replaced by the constructor argument; invoke reads the raw collection name from it and uses
	 * a fixed default when that key is absent.
	 */
	private JSONObject storeCfg=  new JSONObject();


	/**
	 * DataManager is created once from storeCfg and ResolvedIncidents from imCfg, both reused for every
	 * incident this sink receives.
	 */
	public ResolvedIncidentSink(JSONObject imCfg, JSONObject storeCfg){
		super();
		this.storeCfg=storeCfg;
		// Built before resIncCalc because ResolvedIncidents receives it, so both write through the
		// same store access.
		dataMgr = new DataManager(storeCfg);
		resIncCalc = new ResolvedIncidents(imCfg,dataMgr);
	}


	/**
	 * Decides per incident whether resolved counts must be added. This happens when the yearly
	 * resolved collection has no record for its Incident_ID, or when it has one but the incident
	 * carries a Re_Opened_Date different from the stored record's. Any other case, such as a
	 * repeat of an already counted resolution, skips straight to marking the raw record.
	 */
	public void invoke(Document doc) {
		try {
			final Document curInc= doc;
			// Customer selects the store partition for every lookup, delete and update below; a
			// missing value falls back to a fixed literal.
			final String customer = Util.getOrDefault(curInc, "Customer","CGI");
			// Stays empty when Status is neither Resolved nor Closed, and that empty name is then
			// what the calculators read as the timestamp field.
			String endingField ="";


			Map<String, Object> filters = new LinkedHashMap<String, Object>();
			filters.put("Incident_ID", Util.getOrDefault(curInc,"Incident_ID",""));
			// Lookup keyed only by Incident_ID, with Last_Modified_Date passed as the field used
			// to order candidate records; an empty result means this incident has no resolved
			// record yet.
			Document resIncident = dataMgr.getIncidentOccurance(customer, "da_resinc_yearly", filters,"Last_Modified_Date");
			IAPLogger.debug(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_RESINCIDENT, resIncident.toJson());

			/*
			 * Check Incident occurrence in the yearly resolved data
			 * If incident not available go for calculation else if Reopened date not same 
			 * go for calculation
			 */
			if(resIncident.isEmpty()){


				/*
				 * if status= resolved then endingField is "Last_Resolved_Date"
				 * if status= closed then endingField is "Closed_Date"
				 */
				if ("Resolved".equals(curInc.get("Status")))
				{
					endingField = "Last_Resolved_Date";
				}
				else if ("Closed".equals(curInc.get("Status")))
				{
					endingField = "Closed_Date";
				}



				// Each timespan gets its own copy made by a JSON round trip, so the documents the
				// calculators receive are independent of each other and of doc. Category 3 selects
				// the resolved path, and the calls run hourly, daily, monthly, yearly.
				calculateIMHourly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_hourly","da_resinc_summary_hourly");

				calculateIMDaily(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_daily","da_resinc_summary_daily");

				calculateIMMonthly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_monthly","da_resinc_summary_monthly");

				calculateIMYearly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_yearly","da_resinc_summary_yearly");
				/*
				 * Calculations for Outstanding
				 */
				Map<String, Object> findDelFields = new LinkedHashMap<String, Object>();
				findDelFields.put("Incident_ID", Util.getOrDefault(curInc,"Incident_ID",""));	
				// Removing the incident from the current outstanding set and recalculating
				// outstanding aggregates go together: the category 2 recalculation runs only when
				// this delete matched at least one document, so an incident not present there is
				// only logged.
				long deletedCount = dataMgr.deleteDoc(customer, "currentoutstandingincidents", findDelFields);
				if(deletedCount > 0){

					reformOutstandingCalc(Document.parse(curInc.toJson()),endingField);

				}else{
					IAPLogger.info(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_INVOKE_INCIDENT_IS_NOT_AVAILABLE, curInc.get("Incident_ID"));		
				}
			}else if(curInc.get("Re_Opened_Date") != null){

				Document recentReslovedInc = resIncident;

				// Objects.equals treats two nulls as equal and accepts a null stored value.
				// Example: stored record has no Re_Opened_Date and the incident has one, so the
				// calculations run; both dates equal, so nothing is added and only the raw record
				// is flagged.
				if(!Objects.equals(curInc.get("Re_Opened_Date"), recentReslovedInc.get("Re_Opened_Date"))){
					IAPLogger.info(ResolvedIncidentSink.class,  EngineLoggingIDList.RESOLVED_INCIDENT_SINK_INVOKE_INCIDENT_IS_RESOLVED_AFTER_REOPENED, curInc.get("Incident_ID"));

					/*if status= resolved then endingField is "Last_Resolved_Date"
					 * if status= closed then endingField is "Closed_Date"
					 */
					if ("Resolved".equals(curInc.get("Status")))
					{
						endingField = "Last_Resolved_Date";
					}
					else if ("Closed".equals(curInc.get("Status")))
					{
						endingField = "Closed_Date";
					}

					// Same four resolved calculations as the first-resolution branch, run again
					// for the incident that was resolved after reopening.
					calculateIMHourly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_hourly","da_resinc_summary_hourly");

					calculateIMDaily(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_daily","da_resinc_summary_daily");

					calculateIMMonthly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_monthly","da_resinc_summary_monthly");

					calculateIMYearly(Document.parse(curInc.toJson()), endingField, 3,"da_resinc_yearly","da_resinc_summary_yearly");

					/*
					 * Calculations for Outstanding
					 */
					Map<String, Object> findDelFields = new LinkedHashMap<String, Object>();
					findDelFields.put("Incident_ID", Util.getOrDefault(curInc,"Incident_ID",""));
					// Same outstanding clean-up as above: if the reopened incident is present in
					// the current outstanding set it is deleted and its outstanding aggregates
					// recalculated, otherwise it is only logged.
					long deletedCount = dataMgr.deleteDoc(customer, "currentoutstandingincidents", findDelFields);
					if(deletedCount > 0){

						reformOutstandingCalc(Document.parse(curInc.toJson()),endingField);

					}else{
						IAPLogger.info(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_INVOKE_INCIDENT_IS_NOT_AVAILABLE, curInc.get("Incident_ID"));		
					}

				}

			}

			/*
			 * Update the isResolvedProcessed to true
			 */
			Map<String, Object> findFields = new LinkedHashMap<String, Object>();
			// Reached from every branch, including the one that changed nothing. Matching on both
			// Incident_ID and Last_Modified_Date flags only this version of the raw record.
			findFields.put("Incident_ID", curInc.get("Incident_ID").toString());
			findFields.put("Last_Modified_Date", curInc.get("Last_Modified_Date"));
			dataMgr.updateAnalyticsRawDoc(customer, Util.getOrDefault(storeCfg, "analytics.imraw", "da_postimraw"), findFields, "isResolvedProcessed", true);

		} catch (ApplicationException e) {
			// Only ApplicationException is caught here; since the flagging step comes after all
			// calculations, a failed calculation leaves the raw record unflagged.
			IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_PROCESSING_RESOLVED_COUNT_FOR_TICKET_ID_EXCEPTION, doc.get("Incident_ID"), e.getMessage(), e);
		}

	}

	/**
	 * Outstanding counterpart of the resolved path: category 2 sends each timespan to
	 * updateOutstandingBuffers with the da_osinc collections, again giving each call its own copy
	 * of the incident.
	 */
	private void reformOutstandingCalc(Document curInc, String endingField) throws ApplicationException{
		calculateIMHourly(Document.parse(curInc.toJson()), endingField, 2,"da_osinc_hourly","da_osinc_summary_hourly");

		calculateIMDaily(Document.parse(curInc.toJson()), endingField, 2,"da_osinc_daily","da_osinc_summary_daily");

		calculateIMMonthly(Document.parse(curInc.toJson()), endingField, 2,"da_osinc_monthly","da_osinc_summary_monthly");

		calculateIMYearly(Document.parse(curInc.toJson()), endingField, 2,"da_osinc_yearly","da_osinc_summary_yearly");

	}

	/**
	 * Shared shape of the four calculateIM methods. categoryOrder 3 builds a bucket with
	 * Time_Taken_To_Resolve and goes to updateBuffers, 2 builds the same bucket without it and
	 * goes to updateOutstandingBuffers, and any other value does nothing. The Integer parameter is
	 * unboxed for the == comparisons.
	 */
	private void calculateIMHourly(Document curInc, String endingField, Integer categoryOrder,
			String collData, String collSummary) throws ApplicationException{



		if(categoryOrder == 3){

			final Document curIncModified1 = new Document();
			curIncModified1.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified1.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			// Ending and Timesplit both come from the timestamp named by endingField, so the
			// incident is bucketed by when it was resolved or closed, not when it was submitted.
			curIncModified1.put("Ending",CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timesplit",CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);
			// Minutes from submission to resolution. Either timestamp missing falls back to 0L, so
			// a missing Submit_Date makes the span run from 0 to the resolution value.
			Double timeTakenToResolve =CalcUtils.getMinuteCountFromEpochTimestamps(Util.getOrDefault(curInc,"Submit_Date",0L), Util.getOrDefault(curInc,endingField,0L));
			curIncModified1.put("Time_Taken_To_Resolve",timeTakenToResolve);

			updateBuffers(curInc, Document.parse(curIncModified1.toJson()), collData, collSummary);

		}else if(categoryOrder == 2){
			// Code for Outstanding Incidents Buffer Update
			Document curIncModified2 = new Document();
			curIncModified2.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified2.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			// No resolution time here: the outstanding bucket carries only the grouping keys.
			curIncModified2.put("Ending",CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timesplit",CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);		

			updateOutstandingBuffers(curInc, Document.parse(curIncModified2.toJson()), collData, collSummary);
		}

	}


	/**
	 * Same as calculateIMHourly but bucketed by day, using the day ending and the day/weekday
	 * split of the resolution timestamp.
	 */
	private void calculateIMDaily(Document curInc, String endingField, Integer categoryOrder,
			String collData, String collSummary) throws ApplicationException{


		if(categoryOrder == 3){
			Document curIncModified1 = new Document();
			curIncModified1.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified1.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified1.put("Ending",CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timesplit",CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);
			Double timeTakenToResolve =CalcUtils.getMinuteCountFromEpochTimestamps(Util.getOrDefault(curInc,"Submit_Date",0L), Util.getOrDefault(curInc,endingField,0L));
			curIncModified1.put("Time_Taken_To_Resolve",timeTakenToResolve);

			updateBuffers(curInc, curIncModified1, collData, collSummary);

		}else if(categoryOrder == 2){

			// Code for Outstanding Incidents Buffer Update
			Document curIncModified2 = new Document();
			curIncModified2.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified2.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified2.put("Ending",CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timesplit",CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);		

			updateOutstandingBuffers(curInc, Document.parse(curIncModified2.toJson()), collData, collSummary);

		}


	}


	/**
	 * Same as calculateIMHourly but bucketed by month, using the month ending and the month/year
	 * split of the resolution timestamp.
	 */
	private void calculateIMMonthly(Document curInc, String endingField, Integer categoryOrder,
			String collData, String collSummary) throws ApplicationException{


		if(categoryOrder == 3){

			final Document curIncModified1 = new Document();
			curIncModified1.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified1.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified1.put("Ending",CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timesplit",CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);
			Double timeTakenToResolve =CalcUtils.getMinuteCountFromEpochTimestamps(Util.getOrDefault(curInc,"Submit_Date",0L), Util.getOrDefault(curInc,endingField,0L));
			curIncModified1.put("Time_Taken_To_Resolve",timeTakenToResolve);

			updateBuffers(curInc, curIncModified1, collData, collSummary);

		}else if(categoryOrder == 2){

			// Code for Outstanding Incidents Buffer Update
			Document curIncModified2 = new Document();
			curIncModified2.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified2.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified2.put("Ending",CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timesplit",CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);	

			updateOutstandingBuffers(curInc, Document.parse(curIncModified2.toJson()), collData, collSummary);

		}


	}

	/**
	 * Same as calculateIMHourly but bucketed by year, using the year ending and the year of the
	 * resolution timestamp.
	 */
	private void calculateIMYearly(Document curInc, String endingField, Integer categoryOrder,
			String collData, String collSummary) throws ApplicationException{


		if(categoryOrder == 3){

			final Document curIncModified1 = new Document();
			curIncModified1.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified1.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified1.put("Ending",CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timesplit",CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
			curIncModified1.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);
			Double timeTakenToResolve =CalcUtils.getMinuteCountFromEpochTimestamps(Util.getOrDefault(curInc,"Submit_Date",0L), Util.getOrDefault(curInc,endingField,0L));
			curIncModified1.put("Time_Taken_To_Resolve",timeTakenToResolve);


			updateBuffers(curInc, curIncModified1, collData, collSummary);

		}else if(categoryOrder == 2){

			// Code for Outstanding Incidents Buffer Update
			Document curIncModified2 = new Document();
			curIncModified2.put("Customer", Util.getOrDefault(curInc, "Customer","NA"));
			curIncModified2.put("Company", Util.getOrDefault(curInc, "Company","NA"));
			curIncModified2.put("Ending",CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timesplit",CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
			curIncModified2.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);	

			updateOutstandingBuffers(curInc, Document.parse(curIncModified2.toJson()), collData, collSummary);

		}


	}



	/**
	 * Pushes the resolved data first, then runs three independent groups of updates in parallel,
	 * and only after all three threads are joined does it move the incident from outstanding to
	 * resolved. Each thread runs its own updates in order and logs an ApplicationException, which
	 * stops the rest of that thread's group; after the join the first one is thrown, so the
	 * incident is not moved and invoke leaves the raw record unmarked.
	 */
	private void updateBuffers(final Document curInc,final Document curIncModified, 
			final String collData, final String collSummary)throws ApplicationException {

		// Runs on the calling thread before any worker starts, so if it throws, no counter group
		// runs and updateOutstandingToResolved is skipped.
		resIncCalc.pushResolvedIncidentData(curInc, curIncModified, collData, collSummary);
		// One-slot holder lets the anonymous threads hand an exception back, since they can only
		// capture effectively final locals; all three threads write to the same slot.
		final ApplicationException[] failure = new ApplicationException[1];

		Thread thread1 = new Thread() {
			public void run() {
				try {
					// The updates in this group run one after another on this thread, all through
					// the shared resIncCalc, which the other two groups use at the same time.
					resIncCalc.updateResolvedTotal(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriority(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateResolutionSLAttached(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateResolutionMetSLA(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateResolutionMissedSLA(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriorityResolutionSLAAttached(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriorityResolutionMetSLA(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriorityResolutionMissedSLA(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriorityResolutionMetSLAPercentage(curInc, curIncModified, collData, collSummary);

					resIncCalc.updatePriorityResolutionMissedSLAPercentage(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;

				}
			}
		};
		Thread thread2 = new Thread() {
			public void run() {
				try {

					// The P1 MTTR figure only counts incidents whose Priority is exactly Critical;
					// other priorities go straight to the average resolution time.
					if("Critical".equals(curInc.get("Priority"))){
						resIncCalc.updateP1MTTR(curInc, curIncModified, collData, collSummary);
					}

					resIncCalc.updateAverageResolutionTime(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateAverageAssignedGroupBasedResolutionTime(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateAssignmentGroupAssignee(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateResolvedKnowledgeBaseCount(curInc, curIncModified, collData, collSummary);

					resIncCalc.updateResolvedByWorkflow(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;

				}

			}

		};

		Thread thread3 = new Thread() {
			public void run() {
				try {
					/*
					 * Code for Assigned Support Group Category based AssignmentGroup Assignee
					 * Resolution Calculation
					 */

					resIncCalc.updateAssignedSupportGroupCategoryBasedAssignedGroupAssigneeCounts(curInc, curIncModified, 
							collData, collSummary);

					resIncCalc.updateAssignedSupportGroupCategoryBasedTotalResolvedCounts(curInc, curIncModified, 
							collData, collSummary);

					resIncCalc.updateAssignedSupportGroupCategoryBasedKnowledgeBasedCounts(curInc, curIncModified, 
							collData, collSummary);
					/*
					 *  Update Resolved Support Group Category Based MTTR
					 */
					resIncCalc.updateASGCBasedMTTR(curInc, curIncModified, 
							collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;

				}

			}
		};

		// All three groups are started before any join, so they run concurrently; the joins then
		// wait for each in turn, and the slowest group sets the total wait.
		thread1.start();
		thread2.start();
		thread3.start();

		try {
			thread1.join();
			thread2.join();
			thread3.join();
		} catch (InterruptedException e) {
			// On interruption the flag is restored and the method returns without throwing, so
			// updateOutstandingToResolved is skipped while invoke goes on to flag the raw record.
			IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_BUFFERS_INTERRUPTED_EXCEPTION, e.getMessage(), e);
			Thread.currentThread().interrupt();
			return;
		}
		// Checked only after every thread has finished, so a failure in one group never cuts
		// another group short.
		if (failure[0] != null) {
			throw failure[0];
		}

		/*
		 * Update outstanding pending and resolved
		 */
		resIncCalc.updateOutstandingToResolved(curInc, curIncModified, collData, collSummary);
	}



	/**
	 * Follows the same pattern as updateBuffers for outstanding counts: three threads share one
	 * OutstandingIncidents and each logs its own ApplicationException, and after the join the
	 * first one is thrown to the caller.
	 */
	private void updateOutstandingBuffers(final Document curInc, final Document curIncModified,
			final String collData, final String collSummary) throws ApplicationException {

		// A new OutstandingIncidents per call, shared by this call's three threads; unlike
		// resIncCalc it is not kept between incidents.
		final OutstandingIncidents outIncCalc = new OutstandingIncidents(dataMgr);
		final ApplicationException[] failure = new ApplicationException[1];

		Thread thread1 = new Thread() {
			public void run() {
				try {
					// Overall, priority, status, product category and store location counts, run
					// one after another on this thread.
					outIncCalc.updateOutstandingTotal(curInc, curIncModified, collData, collSummary);

					outIncCalc.updatePriority(curInc, curIncModified, collData, collSummary);

					outIncCalc.updateStatus(curInc, curIncModified, collData, collSummary);

					outIncCalc.updateProductCategory(curInc, curIncModified, collData, collSummary);

					outIncCalc.updateStoreLocation(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {

					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_OUTSTANDING_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};


		Thread thread2 = new Thread() {

			public void run() {
				try {

					outIncCalc.updateAssignedSupportGroupCategoryBasedTotalOutstandingCounts(curInc, curIncModified,
							collData, collSummary);


					outIncCalc.updateAssignedSupportGroupCategoryBasedStatusCounts(curInc, curIncModified,
							collData, collSummary);

					outIncCalc.updateAssignedSupportGroupCategoryBasedPriorityCounts(curInc, curIncModified,
							collData, collSummary);

					outIncCalc.updateAssignedSupportGroupCategoryBasedAssignedSupportGroupCounts(curInc, curIncModified,
							collData, collSummary);

				} catch (ApplicationException e) {

					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_OUTSTANDING_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};

		Thread thread3 = new Thread() {

			public void run() {
				try {
					outIncCalc.updateAssignmentGroupCategoryCount(curInc, curIncModified, collData, collSummary);

					outIncCalc.updateAssignedSupportGroup(curInc, curIncModified, collData, collSummary);

					outIncCalc.updatePriorityResolutionMissedSLA(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {

					IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_OUTSTANDING_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};

		// Same start-all-then-join pattern as updateBuffers.
		thread1.start();
		thread2.start();
		thread3.start();

		try {
			thread1.join();
			thread2.join();
			thread3.join();
		} catch (InterruptedException e) {
			// An interruption is logged and execution falls through to the failure check, so a
			// failure recorded before the interrupt is still thrown.
			IAPLogger.error(ResolvedIncidentSink.class, EngineLoggingIDList.RESOLVED_INCIDENT_SINK_UPDATE_OUTSTANDING_BUFFERS_INTERRUPTED_EXCEPTION, e.getMessage(), e);
		}
		// A recorded failure travels through the calculateIM method and reformOutstandingCalc back
		// to invoke, where it is logged and the raw record stays unflagged.
		if (failure[0] != null) {
			throw failure[0];
		}

	}

}
