/*
 * Counts a logged incident into hourly, daily, monthly and yearly analytics buffers, then flags
 * its raw record as processed. invoke looks up the customer's last incident through DataManager
 * and picks which periods to count. Each chosen period goes through a calculate method, which
 * builds a period key document. updateBuffers pushes the incident and that key to LoggedIncidents,
 * runs the counter updates in three threads, and rethrows a group's ApplicationException after
 * joining them. The DataManager and LoggedIncidents built in the constructor are shared by every
 * call and every worker thread.
 */
package com.taldavel.atom.analytics.sink;

import com.taldavel.atom.analytics.calc.DataManager;
import com.taldavel.atom.analytics.calc.LoggedIncidents;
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

public class LoggedIncidentSink implements SinkFunction<Document>, Serializable{
	private static final long serialVersionUID = 3071357086937998795L;
	private static Logger log =LoggerFactory.getLogger("LoggedIncidentSink");	
	/**
	 * Calculator that does the pushes and counter updates; the same instance is called
	 * concurrently by the three worker threads in updateBuffers.
	 */
	private LoggedIncidents logIncCalc;
	/**
	 * Store access built from storeCfg and also handed to logIncCalc, so the sink and the
	 * calculator work against the same store.
	 */
	private DataManager dataMgr;
	/**
	 * The constructor replaces this default; invoke reads the raw collection name from it under
	 * key analytics.imraw, falling back to da_postimraw.
	 */
	private JSONObject storeCfg = new JSONObject();

	public LoggedIncidentSink(JSONObject imCfg, JSONObject storeCfg) {
		this.storeCfg = storeCfg;
		dataMgr = new DataManager(storeCfg);
		logIncCalc = new LoggedIncidents(imCfg, dataMgr);
	}

	/**
	 * Processes one incident: chooses the periods, counts each one, then sets isLoggedProcessed.
	 * An ApplicationException before the flag update leaves the flag unset.
	 */
	@Override
	public void invoke(Document doc) {
		try {
		// Fetching the last incident for this ticket_id (except current
		// incident). No previous incident is implied by a null Incident_ID		
		Document curInc = doc;
		// Customer defaults to CGI when absent; the same value keys the last-incident lookup and
		// the final raw update.
		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		// A document without Incident_ID fails here with a NullPointerException, which the catch
		// below does not handle.
		IAPLogger.debug(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_CALCULATION_STARTED_FOR_INCIDENT_ID, curInc.get("Incident_ID").toString());	

		// The flag name tells getLastIncident which processing marker belongs to this sink; only
		// the returned document's Incident_ID decides the branch below.
		Document lastInc = dataMgr.getLastIncident(customer, curInc, "isLoggedProcessed");
		IAPLogger.debug(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_LAST_INCIDENT, lastInc.toJson());			

		// With no earlier incident, every period is counted and the current incident's Submit_Date
		// chooses the bucket.
		if (lastInc.get("Incident_ID") == null) {


			// Each period gets its own parsed copy of the incident, so whatever one period's
			// calculation does to its document is not seen by the next.
			calculateIMHourly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_hourly",
					"da_loginc_summary_hourly");
			calculateIMDaily(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_daily",
					"da_loginc_summary_daily");
			calculateIMMonthly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_monthly",
					"da_loginc_summary_monthly");
			calculateIMYearly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_yearly",
					"da_loginc_summary_yearly");
		} else {			
			// Missing timestamps default to 0. The current Last_Modified_Date is compared with the
			// last incident's Submit_Date, and the four checks are independent, so any subset of
			// periods, including none, may be counted.
			long curLM = Util.getOrDefault(curInc, "Last_Modified_Date", Long.valueOf(0)).longValue();
			long lstLM = Util.getOrDefault(lastInc, "Submit_Date", Long.valueOf(0)).longValue();

			if(CalcUtils.isSameTimespan(curLM, lstLM, "Hourly")) {
				calculateIMHourly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_hourly",
						"da_loginc_summary_hourly");	
			}
			if(CalcUtils.isSameTimespan(curLM, lstLM, "Daily")) {
				calculateIMDaily(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_daily",
						"da_loginc_summary_daily");	
			}
			if(CalcUtils.isSameTimespan(curLM, lstLM, "Monthly")) {
				calculateIMMonthly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_monthly",
						"da_loginc_summary_monthly");
			}		
			if(CalcUtils.isSameTimespan(curLM, lstLM, "Yearly")) {
				calculateIMYearly(Document.parse(curInc.toJson()), "Submit_Date", "da_loginc_yearly",
						"da_loginc_summary_yearly");	
			}
		}
		// The lookup key pairs the incident ID, as a string, with the exact Last_Modified_Date of
		// this document.
		Map<String, Object> findFields = new LinkedHashMap<String, Object>();
		findFields.put("Incident_ID", doc.get("Incident_ID").toString());
		findFields.put("Last_Modified_Date", doc.get("Last_Modified_Date"));

		// Reached only when every update group inside updateBuffers finished, because a group's
		// error is rethrown after all groups are joined.
		dataMgr.updateAnalyticsRawDoc(customer, Util.getOrDefault(storeCfg, "analytics.imraw", "da_postimraw").toString(), findFields, "isLoggedProcessed", true);

		
		} catch (ApplicationException e) {
			// Only ApplicationException is handled: it is printed and logged, the flag stays
			// unset, and invoke returns normally, so OutMapper still runs the next sink.
			e.printStackTrace();
			IAPLogger.error(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_PROCESSING_LOGGED_COUNT_FOR_TICKET_ID_EXCEPTION, doc.get("Incident_ID"), e.getMessage(), e);
		}
	}

	/**
	 * Builds the hourly key: Customer (default CGI), Company (default NA), the hour ending and
	 * hour of endingField, and the hourly Timespan constant. endingField must hold a long, and the
	 * key is passed on as a parsed copy.
	 */
	private void calculateIMHourly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {

		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		Document loggedIncidentModified = new Document();

		loggedIncidentModified.put("Customer", customer);
		loggedIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		loggedIncidentModified.put("Ending", Long.valueOf(CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField))));		
		loggedIncidentModified.put("Timesplit", CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
		loggedIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);

		updateBuffers(curInc, Document.parse(loggedIncidentModified.toJson()), collData, collSummary);
	}

	/**
	 * Same key shape as the hourly one, with the day ending and the day/weekday value as
	 * Timesplit; the key is passed on as a parsed copy.
	 */
	private void calculateIMDaily(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {

		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		Document loggedIncidentModified = new Document();

		loggedIncidentModified.put("Customer", customer);	
		loggedIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		loggedIncidentModified.put("Ending", Long.valueOf(CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField))));
		loggedIncidentModified.put("Timesplit", CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
		loggedIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);

		updateBuffers(curInc, Document.parse(loggedIncidentModified.toJson()), collData, collSummary);
	}

	/**
	 * Monthly variant of the key; unlike the hourly and daily ones, the key document itself is
	 * passed on, not a parsed copy.
	 */
	private void calculateIMMonthly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {

		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		Document loggedIncidentModified = new Document();

		loggedIncidentModified.put("Customer", customer);	
		loggedIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		loggedIncidentModified.put("Ending", Long.valueOf(CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField))));
		loggedIncidentModified.put("Timesplit", CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
		loggedIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);

		updateBuffers(curInc, loggedIncidentModified, collData, collSummary);
	}

	/**
	 * Yearly variant of the key, passed on directly as in the monthly one.
	 */
	private void calculateIMYearly(Document curInc, String endingField, String collData, String collSummary) throws ApplicationException {

		String customer = Util.getOrDefault(curInc, "Customer", "CGI");

		Document loggedIncidentModified = new Document();

		loggedIncidentModified.put("Customer", customer);	
		loggedIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));

		loggedIncidentModified.put("Ending", Long.valueOf(CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField))));
		loggedIncidentModified.put("Timesplit", CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
		loggedIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);

		updateBuffers(curInc, loggedIncidentModified, collData, collSummary);
	}

	/**
	 * Writes one period for one incident. pushLogIncData runs first on the caller's thread and
	 * finishes before any counter group starts.
	 */
	private void updateBuffers(final Document curInc, final Document curIncModified, final String collData, final String collSummary) throws ApplicationException {
		logIncCalc.pushLogIncData(curInc, curIncModified, collData, collSummary);
		// There is one shared slot, so when more than one group fails, the exception kept is
		// whichever group wrote last, and the others are only logged. The caller sees the write
		// because each join happens-before the read after the joins.
		final ApplicationException[] failure = new ApplicationException[1];
		// Run the counter updates in three parallel groups and wait for all of them
		Thread thread1 = new Thread() {
			public void run() {
				try {
					// Calls inside a group run in order; an exception stops the rest of that group
					// but not the other two groups.
					logIncCalc.updateLoggedTotal(curInc, curIncModified, collData, collSummary);
					logIncCalc.updateStatus(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriority(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};

		Thread thread2 = new Thread() {
			public void run() {
				try {
					logIncCalc.updateResponseSLAattached(curInc, curIncModified, collData, collSummary);
					logIncCalc.updateResponseMetSLA(curInc, curIncModified, collData, collSummary);
					logIncCalc.updateResponseMissedSLA(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriorityResponseSLAAttached(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriorityResponseMetSLA(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriorityResponseMetSLAPercentage(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriorityResponseMissedSLA(curInc, curIncModified, collData, collSummary);
					logIncCalc.updatePriorityResponseMissedSLAPercentage(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};
		Thread thread3 = new Thread() {
			public void run() {
				try {
					logIncCalc.updateAutogeneratedTickets(curInc, curIncModified, collData, collSummary);
					logIncCalc.updateAssignedSupportGroupCategoryBasedAutoGeneratedCounts(curInc, curIncModified, collData, collSummary);
					logIncCalc.updateAssignedSupportGroupCategoryBasedCounts(curInc, curIncModified, collData, collSummary);
				} catch (ApplicationException e) {
					IAPLogger.error(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_UPDATE_BUFFERS_EXCEPTION, e.getMessage(), e);
					failure[0] = e;
				}
			}
		};
		// All three groups start before the first join, so they run in parallel against the shared
		// logIncCalc.
		thread1.start();
		thread2.start();
		thread3.start();
		// If the wait is interrupted, the method throws without waiting for the remaining groups,
		// which keep running.
		try {
			thread1.join();
			thread2.join();
			thread3.join();
		} catch (InterruptedException ie) {
			IAPLogger.error(LoggedIncidentSink.class, EngineLoggingIDList.LOGGED_INCIDENT_SINK_UPDATE_BUFFERS_INTERRUPTED_EXCEPTION, ie.getMessage(), ie);
			// Restores the interrupt flag before throwing. The unchecked IllegalStateException
			// passes through invoke's catch, so the raw flag is not set.
			Thread.currentThread().interrupt();
			throw new IllegalStateException(ie);
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}
}
