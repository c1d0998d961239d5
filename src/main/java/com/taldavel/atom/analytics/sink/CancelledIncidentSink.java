/*
 * Flink sink that records each incoming cancelled incident in hourly, daily, monthly and yearly
 * cancellation data through CancelledIncidents. It then deletes the incident from
 * currentoutstandingincidents, and only if a document was deleted does it rerun the outstanding
 * calculations for the same four periods. Last, it marks the matching raw record with
 * isResolvedProcessed set to true. The four calculateIM methods build a key document of Customer,
 * Company, Ending, Timesplit and Timespan from Last_Modified_Date and send it either to the
 * cancellation buffer (category 4) or to the outstanding buffers (category 2). One DataManager is
 * created in the constructor and shared by every calculation; an ApplicationException is logged
 * and not rethrown.
 */
package com.taldavel.atom.analytics.sink;

import com.taldavel.atom.analytics.calc.CancelledIncidents;
import com.taldavel.atom.analytics.calc.DataManager;
import com.taldavel.atom.analytics.calc.OutstandingIncidents;
import com.taldavel.atom.analytics.config.Names;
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

/**
 *CancelledIncidentSink class which extends SinkFunction
 */
public class CancelledIncidentSink implements SinkFunction<Document>, Serializable {
	
	
	private static final long serialVersionUID = -7949433095829329744L;
	private static Logger log = LoggerFactory.getLogger("CancelledIncidentSink");
	
	/** stored configurations */
	private JSONObject storeCfg = new JSONObject();
	
	// instances needed
	private DataManager dataMgr;
	
	// calculations
	private CancelledIncidents canIncCalc;
	
	/**
	 * The single DataManager built from the store configuration is handed to canIncCalc here and
	 * to each OutstandingIncidents created later, so every write in this sink goes through it.
	 */
	public CancelledIncidentSink(JSONObject storeCfg) 
	{
		this.storeCfg = storeCfg;
		dataMgr = new DataManager(storeCfg);
		canIncCalc = new CancelledIncidents(dataMgr);
	}
	
	@Override
	public void invoke(Document value) 
	{
		try 
		{
			// Each period call below receives its own copy, made by
			// Document.parse(curInc.toJson()), so any change a calculation makes to its copy
			// cannot reach the next period or the raw-record update at the end.
			Document curInc = value;
			// The customer is the first argument of every DataManager call below; a document
			// without Customer falls back to a fixed default value.
			String customer = Util.getOrDefault(curInc, "Customer", "CGI");
			
			// hourly
			this.calculateIMHourly(Document.parse(curInc.toJson()), "Last_Modified_Date", 4, "da_cancinc_hourly_data", "NA");
			
			// daily
			this.calculateIMDaily(Document.parse(curInc.toJson()), "Last_Modified_Date", 4, "da_cancinc_daily_data", "NA");
			
			// monthly
			this.calculateIMMonthly(Document.parse(curInc.toJson()), "Last_Modified_Date", 4, "da_cancinc_monthly_data", "NA");
			
			// yearly
			this.calculateIMYearly(Document.parse(curInc.toJson()), "Last_Modified_Date", 4, "da_cancinc_yearly_data", "NA");
			
			// remove incident details from 'currentoutstandingincidents' using IncidentId
			// outstanding counts are reformed only if the incoming incident existed in currentoutstandingincidents collection, else no impact on counts
			Map<String, Object> findDelFields = new LinkedHashMap<String, Object>();
			// Incident_ID falls back to a default here, so a missing id does not throw at this
			// step.
			findDelFields.put(Names.ANAIM_RAWINCIDENTID, Util.getOrDefault(curInc, Names.ANAIM_RAWINCIDENTID, ""));
			// all outstanding incidents will be available in this collection
			String colname = "currentoutstandingincidents";
			// deleteDoc returns how many outstanding documents matched the id; that count decides
			// whether the outstanding figures are recomputed.
			long deletedCount = dataMgr.deleteDoc(customer, colname, findDelFields);
			// A count of zero means the incident was not outstanding. Its cancellation counts are
			// already written above, but the outstanding tables stay unchanged and only an info
			// line is logged.
			if(deletedCount>0) {
				// outstanding calculations
				this.reformOutstandingCalc(Document.parse(curInc.toJson()), "Last_Modified_Date", 2);
			} else {
				IAPLogger.info(CancelledIncidentSink.class, EngineLoggingIDList.CANCELLED_INCIDENT_SINK_INVOKE_INCIDENT_IS_NOT_AVAILABLE, curInc.get(Names.ANAIM_RAWINCIDENTID));
			}
			
			// all cancelled incidents, update resolved flag
			Map<String, Object> findFields = new LinkedHashMap<String, Object>();
			// Unlike the delete step, this requires Incident_ID to be present because toString is
			// called on it. The id is matched as a string, and Last_Modified_Date is matched in
			// its stored type, so only that version of the raw record gets isResolvedProcessed set
			// to true.
			findFields.put(Names.ANAIM_RAWINCIDENTID, curInc.get(Names.ANAIM_RAWINCIDENTID).toString());
			findFields.put(Names.ANAIM_RAWLASTMODIFIED, curInc.get(Names.ANAIM_RAWLASTMODIFIED));
			
			// update, resolved flag
			dataMgr.updateAnalyticsRawDoc(customer, Util.getOrDefault(storeCfg, Names.CONFIG_RAWCOLL, Names.ANA_DEF_RAWCOLL), findFields, "isResolvedProcessed", true);
			
		} 
		catch (ApplicationException e) 
		{
			// The exception is logged with the incident id and not rethrown, so invoke returns
			// normally and the steps after the failing call are skipped for this record.
			e.printStackTrace();
			IAPLogger.error(CancelledIncidentSink.class, EngineLoggingIDList.CANCELLED_INCIDENT_SINK_INVOKE_EXCEPTION, value.get(Names.ANAIM_RAWINCIDENTID) ,e.getMessage(), e);
		}
	}
	
	/**
	 * categoryOrder selects the branch: 4 builds a cancellation key, 2 builds an outstanding key,
	 * and any other value does nothing. Document.getLong casts the field value to Long, so the
	 * ending field must be stored as a Long, and the same timestamp supplies both Ending and
	 * Timesplit.
	 */
	private void calculateIMHourly(Document curInc, String endingField, Integer categoryOrder, String collData, String collSummary) throws ApplicationException
	{
		if(categoryOrder == 4) //cancelled
		{
			// create a modified object
			Document cancelledIncidentModified = new Document();
			cancelledIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			cancelledIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			cancelledIncidentModified.put("Ending",  CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timesplit", CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);
			
			// The key document is passed as a fresh parsed copy, separate from the one just built.
			this.updateCancelledBuffer(curInc, Document.parse(cancelledIncidentModified.toJson()), collData, collSummary);
		}
		else if(categoryOrder == 2) //outstanding
		{
			// create a modified object
			Document outstandingIncidentModified = new Document();
			outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			outstandingIncidentModified.put("Ending",  CalcUtils.getHourEndingFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timesplit", CalcUtils.getHourFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_HOURLY);
			
			this.updateOutstandingBuffers(curInc, Document.parse(outstandingIncidentModified.toJson()), collData,collSummary);
		}
	}
	
	/**
	 * Same shape as the hourly method, but CalcUtils derives a day ending and a day/weekday split,
	 * and Timespan is set to the daily value.
	 */
	private void calculateIMDaily(Document curInc, String endingField, Integer categoryOrder, String collData, String collSummary) throws ApplicationException
	{
		if(categoryOrder == 4) //cancelled
		{
			// create a modified object
			Document cancelledIncidentModified = new Document();
			cancelledIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			cancelledIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			cancelledIncidentModified.put("Ending",  CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timesplit", CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);
			
			this.updateCancelledBuffer(curInc, Document.parse(cancelledIncidentModified.toJson()), collData, collSummary);
		}
		else if(categoryOrder == 2)//outstanding
		{
			// create a modified object
			Document outstandingIncidentModified = new Document();
			outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			outstandingIncidentModified.put("Ending",  CalcUtils.getDayEndingFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timesplit", CalcUtils.get_Day_WeekDay_FromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_DAILY);
			
			this.updateOutstandingBuffers(curInc, Document.parse(outstandingIncidentModified.toJson()), collData,collSummary);
		}
	}
	
	/**
	 * Same shape, using the month ending and a month/year split, with the monthly Timespan.
	 */
	private void calculateIMMonthly(Document curInc, String endingField, Integer categoryOrder, String collData, String collSummary) throws ApplicationException
	{
		if(categoryOrder == 4) //cancelled
		{
			// create a modified object
			Document cancelledIncidentModified = new Document();
			cancelledIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			cancelledIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			cancelledIncidentModified.put("Ending",  CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timesplit", CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);
			
			this.updateCancelledBuffer(curInc, Document.parse(cancelledIncidentModified.toJson()), collData, collSummary);
		}
		else if(categoryOrder == 2)//outstanding
		{
			// create a modified object
			Document outstandingIncidentModified = new Document();
			outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			outstandingIncidentModified.put("Ending",  CalcUtils.getMonthEndingFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timesplit", CalcUtils.get_Month_Year_FromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_MONTHLY);

			this.updateOutstandingBuffers(curInc, Document.parse(outstandingIncidentModified.toJson()), collData,collSummary);
		}
	}
	
	/**
	 * Same shape, using the year ending and the year itself as the split, with the yearly
	 * Timespan.
	 */
	private void calculateIMYearly(Document curInc, String endingField, Integer categoryOrder, String collData, String collSummary) throws ApplicationException
	{
		if(categoryOrder == 4) //cancelled
		{
			// create a modified object
			Document cancelledIncidentModified = new Document();
			cancelledIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			cancelledIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			cancelledIncidentModified.put("Ending",  CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timesplit", CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
			cancelledIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);
			
			this.updateCancelledBuffer(curInc, Document.parse(cancelledIncidentModified.toJson()), collData, collSummary);
		}
		else if(categoryOrder == 2)//outstanding
		{
			// create a modified object
			Document outstandingIncidentModified = new Document();
			outstandingIncidentModified.put("Customer", Util.getOrDefault(curInc, "Customer", "NA"));
			outstandingIncidentModified.put("Company", Util.getOrDefault(curInc, "Company", "NA"));
			outstandingIncidentModified.put("Ending",  CalcUtils.getYearEndingFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timesplit", CalcUtils.getYearFromGivenDate(curInc.getLong(endingField)));
			outstandingIncidentModified.put("Timespan", IMNames.IM_VAL_TIMESPAN_YEARLY);
			
			this.updateOutstandingBuffers(curInc, Document.parse(outstandingIncidentModified.toJson()), collData,collSummary);
		}
	}
	
	/**
	 * Runs the four periods with category 2, always reading Last_Modified_Date. Each period pairs
	 * a data collection da_osinc_<period> with a summary collection da_osinc_summary_<period>. The
	 * cancellation calls in invoke pass "NA" as the summary name instead.
	 */
	private void reformOutstandingCalc(Document curInc, String endingField, Integer categoryOrder) throws ApplicationException
	{
		//hourly
		this.calculateIMHourly(Document.parse(curInc.toJson()), "Last_Modified_Date", 2, "da_osinc_hourly", "da_osinc_summary_hourly");
		
		//daily
		this.calculateIMDaily(Document.parse(curInc.toJson()), "Last_Modified_Date", 2,"da_osinc_daily", "da_osinc_summary_daily");
		
		//monthly
		this.calculateIMMonthly(Document.parse(curInc.toJson()), "Last_Modified_Date", 2,"da_osinc_monthly", "da_osinc_summary_monthly");
		
		//yearly
		this.calculateIMYearly(Document.parse(curInc.toJson()), "Last_Modified_Date", 2, "da_osinc_yearly", "da_osinc_summary_yearly");
	}
	
	/** 
	 * @param curInc
	 * @param curIncModified
	 * @param collData
	 * @param collSummary
	 * @throws ApplicationException
	 * updateCancelledBuffer
	 */
	public void updateCancelledBuffer(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException
	{
		// calculations class object
		canIncCalc.pushCancelledIncidentData(curInc, curIncModified, collData, collSummary);
	}
	
	/**
	 * A new OutstandingIncidents is created on each call over the shared DataManager. It performs
	 * twelve updates in this fixed order: six detail counts, four assigned-support-group category
	 * counts, the assignment group category count, and the priority resolution missed-SLA count.
	 * One reform therefore makes 4 periods × 12 = 48 update calls.
	 */
	private void updateOutstandingBuffers(Document curInc, Document curIncModified, String collData, String collSummary) throws ApplicationException
	{
		// calculations class object
		
		OutstandingIncidents outIncCalc = new OutstandingIncidents(dataMgr);
		// update all
		// outstanding total
		outIncCalc.updateOutstandingTotal(curInc, curIncModified, collData, collSummary);
		
		// priority
		outIncCalc.updatePriority(curInc, curIncModified, collData, collSummary);
		
		// status
		outIncCalc.updateStatus(curInc, curIncModified, collData, collSummary);
		
		//product category
		outIncCalc.updateProductCategory(curInc, curIncModified, collData, collSummary);
		
		// store location
		outIncCalc.updateStoreLocation(curInc, curIncModified, collData, collSummary);
		
		// assignment group
		outIncCalc.updateAssignedSupportGroup(curInc, curIncModified, collData, collSummary);
		
		// summary
		// outstanding total
		outIncCalc.updateAssignedSupportGroupCategoryBasedTotalOutstandingCounts(curInc, curIncModified, collData, collSummary);
		
		// status
		outIncCalc.updateAssignedSupportGroupCategoryBasedStatusCounts(curInc, curIncModified, collData, collSummary);
		
		// priority
		outIncCalc.updateAssignedSupportGroupCategoryBasedPriorityCounts(curInc, curIncModified, collData, collSummary);
		
		// assignment group
		outIncCalc.updateAssignedSupportGroupCategoryBasedAssignedSupportGroupCounts(curInc, curIncModified, collData, collSummary);
		
		// assignment group
		outIncCalc.updateAssignmentGroupCategoryCount(curInc, curIncModified, collData, collSummary);
		
		// SLA
		outIncCalc.updatePriorityResolutionMissedSLA(curInc, curIncModified, collData, collSummary);
	}
}
