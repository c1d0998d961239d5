/*
 * Records triage activity for one situation and polls a remote appliance for the triage workflow
 * result. The constructor resolves the business service from its numeric id, and the sitId field
 * keys every write that follows. Two methods append history entries (a work log or a process link)
 * to the situations activity history collection, and two mark the situation handled.
 * getTriageWorkflowOutput repeatedly fetches the process logs for instanceId and picks out the
 * b_RETDESC message. Collection names come from the atomstore config, with built-in fallbacks.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.AutomationAccessor;
import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.intf.IWebDocumentWriter;
import com.mongodb.BasicDBObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.bson.Document;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class UpdateTriageOutput{

	public static final Logger LOGGER = Logger.getLogger("UpdateTriageOutput");
	private BusinessService businessService;
	private Long instanceId;
	private Long sitId;
	private String loggedInUserName;
	private String loggedCustomerName;

	/**
	 * Returns the resolved BusinessService object, not an id, despite the accessor name.
	 */
	public BusinessService getBusinessServiceId() {
		return businessService;
	}

	public void setBusinessServiceId(BusinessService businessService) {
		this.businessService = businessService;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public Long getSitId() {
		return sitId;
	}

	public void setSitId(Long sitId) {
		this.sitId = sitId;
	}

	public String getLoggedInUserName() {
		return loggedInUserName;
	}

	public void setLoggedInUserName(String loggedInUserName) {
		this.loggedInUserName = loggedInUserName;
	}
	
	public String getLoggedCustomerName() {
		return loggedCustomerName;
	}

	public void setLoggedCustomerName(String loggedCustomerName) {
		this.loggedCustomerName = loggedCustomerName;
	}

	/**
	 * businessServiceId must be a decimal number string; Long.valueOf throws NumberFormatException
	 * otherwise, null included, before any field is assigned.
	 */
	public UpdateTriageOutput(String businessServiceId, Long instanceId, Long sitId, String loggedInUserName, String loggedCustomerName) {

		this.businessService = getBusinessService(Long.valueOf(businessServiceId));
		this.instanceId = instanceId;
		this.sitId = sitId;
		this.loggedInUserName = loggedInUserName;
		this.loggedCustomerName = loggedCustomerName;
	}

	public void updateInSituation(String triageOutput) {

		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		// A fresh SimpleDateFormat is built per call because that class is not thread-safe and
		// this instance is never shared.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Document situationActivityHistoryUpdate = new Document();
		situationActivityHistoryUpdate.append("SituationId",	sitId);
		// CreatedOn and CreatedOnEpoch both come from this one Date, so the readable time and the
		// millisecond value always agree.
		Date date = new Date();
		situationActivityHistoryUpdate.append("CreatedBy",	loggedInUserName);
		situationActivityHistoryUpdate.append("CreatedOn",	dateFormat.format(date));
		situationActivityHistoryUpdate.append("CreatedOnEpoch",	date.getTime());
		situationActivityHistoryUpdate.append("FieldName",	"WorkLog");
		situationActivityHistoryUpdate.append("NewValue",	triageOutput);
		// The collection name is read from the atomstore key situationsactivityhistory.collection,
		// with AtomSituationsActivityHistory as the fallback.
		writer.storeDoc(Util.getOrDefaultValue(storeCfg, "situationsactivityhistory.collection", "AtomSituationsActivityHistory"), situationActivityHistoryUpdate);
	}
	
	public void updateProcessInSituation(String pId, String proName) {

		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Document situationActivityHistoryUpdate = new Document();
		situationActivityHistoryUpdate.append("SituationId",	sitId);
		Date date = new Date();
		situationActivityHistoryUpdate.append("CreatedBy",	loggedInUserName);
		situationActivityHistoryUpdate.append("CreatedOn",	dateFormat.format(date));
		situationActivityHistoryUpdate.append("CreatedOnEpoch",	date.getTime());
		situationActivityHistoryUpdate.append("FieldName",	"Process");
		situationActivityHistoryUpdate.append("ProcessName",	proName);
		// Unlike the work-log entry, NewValue holds the process id here, and the name goes in its
		// own ProcessName field.
		situationActivityHistoryUpdate.append("NewValue",	pId);
		writer.storeDoc(Util.getOrDefaultValue(storeCfg, "situationsactivityhistory.collection", "AtomSituationsActivityHistory"), situationActivityHistoryUpdate);
	}

	/**
	 * Polls the process-log endpoint until a response is non-empty and lacks "No data to display",
	 * or until five minutes pass, then returns the b_RETDESC message of the last response, or "".
	 */
	public String getTriageWorkflowOutput() throws ParseException, InterruptedException, MalformedURLException {

		String output ="";
		
		AutomationAccessor automationAccessor = AutomationAccessor.getInstance();
		// If no appliance service is found for this user, service name and customer, no call is
		// ever made, and the loop idles until the timeout and returns "".
		BusinessService autoBusinessService = automationAccessor.getBSVisaServer(loggedInUserName, businessService.getName(), loggedCustomerName);

		APICall obj= new APICall();
		String apiOutput ="";

		long startTime = System.currentTimeMillis();
		// obj is local and never shared, so nothing can notify it; wait(60000) therefore acts as a
		// one-minute pause that releases the monitor while waiting.
		synchronized(obj){
			// Each round waits before calling. The checks at about 0, 60, 120, 180 and 240 s pass,
			// so up to about five calls are made, the last near 300 s, before the elapsed time
			// reaches 300000 ms.
			while((apiOutput.isEmpty() || apiOutput.contains("No data to display")) && (System.currentTimeMillis()-startTime < 300000)) { // 5min
				obj.wait(60000);

				if (autoBusinessService != null) {
					URL applianceUrl = new URL(autoBusinessService.getUrl());
					// A URL with no explicit port reports -1, so the scheme default is used; an
					// https address without a port, for example, yields host:443 followed by the
					// getProcessLogs path and instanceId.
					String url = applianceUrl.getProtocol() + "://" + applianceUrl.getHost() + ":" + (applianceUrl.getPort() == -1 ? applianceUrl.getDefaultPort() : applianceUrl.getPort()) + "/iapappliance/automation/ProcessExecutionStatus/getProcessLogs/" + instanceId;
					IAPLogger.trace(UpdateTriageOutput.class, "Process Instance Url : {}", url);
					apiOutput = obj.callAPI(url, "GET", null, null);
					IAPLogger.trace(UpdateTriageOutput.class, "REST API Output: " + apiOutput);
					// output is overwritten each round, so a non-empty response with no b_RETDESC
					// message ends the loop yet still returns "".
					output = parseOutput(apiOutput);
				}
			}
			return output;
		}
	}

	/**
	 * Returns the last "message" that contains b_RETDESC, or "" if none does. matches() tests the
	 * whole string, so only an empty response or one equal to "No data to display" skips JSON parsing.
	 */
	private String parseOutput(String apiOutput) throws ParseException {

		String output ="";
		JSONParser jsonParser = new JSONParser();

		if(!apiOutput.isEmpty() && !apiOutput.matches("No data to display")){
			JSONObject infoJson = (JSONObject) jsonParser.parse(apiOutput);
			// The response must be a JSON object whose output key holds an array of objects, each
			// with a string message.
			JSONArray outputArray = (JSONArray) infoJson.get("output");

			for (Object out : outputArray) {
				JSONObject outJson = (JSONObject) out;
				String message = (String) outJson.get("message");
				if (message.contains("b_RETDESC")) {
					output =  message;
				}
			}
		}
		return output;
	}

	private BusinessService getBusinessService(Long businessId) {

		BusinessServiceAccessor bsa = BusinessServiceAccessor.getInstance();
		return bsa.get(businessId);
	}

	public void updateHandledInSituation() {

		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		// Matches the situation by SituationId and sets iapHandled to true through a MongoDB $set,
		// leaving its other fields untouched.
		Document findQuery = new Document("SituationId", sitId);
		Document updateQuery = new Document();
		Document setObject = new Document();
		setObject.append("iapHandled",	true);
		updateQuery.append("$set", setObject);
		writer.findAndUpdateDoc(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"), findQuery, updateQuery);
	}
	
	public void updateHandledInSituation(String processInstanceId) {

		JSONObject storeCfg = ConfigManager.getConfig("atomstore");
		IWebDocumentWriter writer = ConnectorsFactory.getDocumentWriter();
		Document findQuery = new Document("SituationId", sitId);
		Document updateQuery = new Document();
		Document setObject = new Document();
		setObject.append("iapHandled",	true);
		BasicDBObject addToSetObject = new BasicDBObject();
		// $addToSet adds processInstanceId to ProcessInstanceIdList only when it is not already
		// there, so repeat calls leave a single entry; both operators travel in the same update.
		addToSetObject.append("ProcessInstanceIdList", processInstanceId);
		updateQuery.append("$addToSet", addToSetObject);
		updateQuery.append("$set", setObject);
		writer.findAndUpdateDoc(Util.getOrDefaultValue(storeCfg, "situations.collection", "AtomSituations"), findQuery, updateQuery);
	}
}
