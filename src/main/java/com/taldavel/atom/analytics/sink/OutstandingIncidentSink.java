/*
 * Counts an incident into hourly, daily, monthly and yearly outstanding-incident buffers, bucketed
 * by its Last_Modified_Date, then flags its raw record as outstanding-processed. invoke runs all
 * four periods in order, and each calculate method builds a period key and calls updateBuffers.
 * updateBuffers pushes the incident to OutstandingIncidents and runs its counter updates in three
 * joined threads. The DataManager and OutstandingIncidents built in the constructor are shared by
 * all calls and threads, and a group failure reaches invoke, which logs it.
 */
package com.taldavel.atom.analytics.sink;

import com.taldavel.atom.analytics.calc.DataManager;
import com.taldavel.atom.analytics.calc.OutstandingIncidents;
import com.taldavel.atom.analytics.util.CalcUtils;
import com.taldavel.atom.analytics.util.IMNames;
import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.flink.streaming.api.functions.sink.SinkFunction;
import org.bson.Document;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutstandingIncidentSink implements SinkFunction<Document>, Serializable{
	private static final long serialVersionUID = -3399348201160756320L;
	private static Logger log =LoggerFactory.getLogger("OutstandingIncidentSink");
	/**
	 * Shared by the three worker threads in updateBuffers, which call it concurrently.
	 */
	private OutstandingIncidents outIncCalc;
	private DataManager dataMgr;
	private JSONObject storeCfg = new JSONObject();

	public OutstandingIncidentSink(JSONObject storeCfg) {
		this.storeCfg = storeCfg;
		dataMgr = new DataManager(storeCfg);
		// The calculator gets the same DataManager the sink uses for the raw update.
		outIncCalc = new OutstandingIncidents(dataMgr);
	}

	@Override
	public void invoke(Document doc) throws ApplicationException {
		try {
		Document curInc = doc;		

		// Customer defaults to CGI for the raw update, while the period keys below default a
		// missing Customer to NA.
		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		// No previous-incident check is made, unlike the logged sink: all four periods run on
		// every call, each on its own parsed copy of the incident.
		calculateIMHourly(Document.parse(curInc.toJson()), "Last_Modified_Date", "da_osinc_hourly",
				"da_osinc_summary_hourly");
		calculateIMDaily(Document.parse(curInc.toJson()), "Last_Modified_Date", "da_osinc_daily",
				"da_osinc_summary_daily");
		calculateIMMonthly(Document.parse(curInc.toJson()), "Last_Modified_Date", "da_osinc_monthly",
				"da_osinc_summary_monthly");
		calculateIMYearly(Document.parse(curInc.toJson()), "Last_Modified_Date", "da_osinc_yearly",
				"da_osinc_summary_yearly");

		// The raw record is selected by the incident ID as a string together with this document's
		// Last_Modified_Date.
		Map<String, Object> findFields = new LinkedHashMap<String, Object>();
		findFields.put("Incident_ID", doc.get("Incident_ID").toString());
		findFields.put("Last_Modified_Date", doc.get("Last_Modified_Date"));

		dataMgr.updateAnalyticsRawDoc(customer, Util.getOrDefault(storeCfg, "analytics.imraw", "da_postimraw"), findFields,
				"isOutstandingProcessed", true);
		} catch (ApplicationException e) {
			
			// An ApplicationException from any period skips the later periods, and this call does
			// not set isOutstandingProcessed. Errors inside the update groups are logged there and
			// reach this catch once all groups have ended.
			IAPLogger.error(OutstandingIncidents.class, EngineLoggingIDList.OUTSTANDING_INCIDENT_SINK_PROCESSING_OUTSTANDING_COUNT_FOR_TICKET_ID_EXCEPTION, doc.get("Incident_ID"), e.getMessage(), e);
		}
	}

	/**
	 * Hourly key: Customer and Company default to NA, and Ending and Timesplit come from
	 * endingField, which must hold a long. The key is passed on as a parsed copy.
	 */
	private void calculateIMHourly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {
		Document outstandingIncidentModified = new Document();
		
		outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
		outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		outstandingIncidentModified.put("Ending", Long.valueOf(CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField))));
		outstandingIncidentModified.put("Timesplit", CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
		outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);

		updateBuffers(curInc, Document.parse(outstandingIncidentModified.toJson()), collData, collSummary);
	}

	/**
	 * Daily key with the day ending and the day/weekday value as Timesplit; the key document
	 * itself is passed on, as in the monthly and yearly variants.
	 */
	private void calculateIMDaily(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {
		Document outstandingIncidentModified = new Document();
		
		outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
		outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		outstandingIncidentModified.put("Ending", Long.valueOf(CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField))));
		outstandingIncidentModified.put("Timesplit", CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
		outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);

		updateBuffers(curInc, outstandingIncidentModified, collData, collSummary);
	}

	/**
	 * Monthly key with the month ending and the month/year value as Timesplit.
	 */
	private void calculateIMMonthly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {
		Document outstandingIncidentModified = new Document();
		
		outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
		outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		outstandingIncidentModified.put("Ending", Long.valueOf(CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField))));
		outstandingIncidentModified.put("Timesplit", CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
		outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);

		updateBuffers(curInc, outstandingIncidentModified, collData, collSummary);
	}

	/**
	 * Yearly key with the year ending and the year as Timesplit.
	 */
	private void calculateIMYearly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {
		Document outstandingIncidentModified = new Document();
		
		outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
		outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		outstandingIncidentModified.put("Ending", Long.valueOf(CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField))));
		outstandingIncidentModified.put("Timesplit", CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
		outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);

		updateBuffers(curInc, outstandingIncidentModified, collData, collSummary);
	}

	/**
	 * pushOutstandingIncidentData and then pushDistinctOutstandingData run on the caller's thread,
	 * before any counter group starts.
	 */
	private void updateBuffers(final Document curInc, final Document curIncModified, final String collData, final String collSummary) throws ApplicationException {

		outIncCalc.pushOutstandingIncidentData(curInc, curIncModified, collData, collSummary);
		outIncCalc.pushDistinctOutstandingData(curInc, curIncModified, collData, collSummary);

		// Each group has its own slot, so no group's error overwrites another's. After the joins,
		// the first non-null slot in group order is rethrown and the rest are only logged. For
		// example, if groups 2 and 3 both fail, group 2's exception reaches invoke.
		final ApplicationException[] groupErrors = new ApplicationException[3];

		// Run the counter updates in three parallel groups and wait for all of them
		Thread thread1 = new Thread() {
			public void run() {
				try {
					// Calls within a group run in sequence; a failure skips only that group's
					// remaining calls.
					outIncCalc.updateOutstandingTotal(curInc, curIncModified, collData, collSummary);
					outIncCalc.updatePriority(curInc, curIncModified, collData, collSummary);
					outIncCalc.updateStatus(curInc, curIncModified, collData, collSummary);
					outIncCalc.updateProductCategory(curInc, curIncModified, collData, collSummary);

					outIncCalc.updateStoreLocation(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					groupErrors[0] = e;
					IAPLogger.error(OutstandingIncidentSink.class, EngineLoggingIDList.OUTSTANDING_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
				}
			}
		};

		Thread thread2 = new Thread() {
			public void run() {
				try {
					outIncCalc.updateAssignedSupportGroupCategoryBasedTotalOutstandingCounts(curInc, curIncModified, collData, collSummary);
					outIncCalc.updateAssignedSupportGroupCategoryBasedStatusCounts(curInc, curIncModified, collData, collSummary);
					outIncCalc.updateAssignedSupportGroupCategoryBasedPriorityCounts(curInc, curIncModified, collData, collSummary);
					outIncCalc.updateAssignedSupportGroupCategoryBasedAssignedSupportGroupCounts(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					groupErrors[1] = e;
					IAPLogger.error(OutstandingIncidentSink.class, EngineLoggingIDList.OUTSTANDING_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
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
					groupErrors[2] = e;
					IAPLogger.error(OutstandingIncidentSink.class, EngineLoggingIDList.OUTSTANDING_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
				}
			}
		};

		// All three groups are started before the first join, so they run in parallel against the
		// shared outIncCalc.
		thread1.start();
		thread2.start();
		thread3.start();

		// On interrupt the method throws while unjoined groups may still be running.
		try {
			thread1.join();
			thread2.join();
			thread3.join();			
		} catch (InterruptedException ie) {
			IAPLogger.error(OutstandingIncidentSink.class, EngineLoggingIDList.OUTSTANDING_INCIDENT_SINK_UPDATE_BUFFERS_INTERRUPTED_EXCEPTION, ie.getMessage(), ie);
			// Restores the interrupt flag; invoke does not catch the unchecked RuntimeException,
			// so the raw flag is not set.
			Thread.currentThread().interrupt();
			throw new RuntimeException(ie);
		}
		for (ApplicationException groupError : groupErrors) {
			if (groupError != null) {
				throw groupError;
			}
		}
	}
}
