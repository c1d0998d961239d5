/*
 * Sends one rule-engine notification for a situation. run fills in the subject and body parameters
 * with situation, alert and ticket values, then sends them together with the situation id and
 * customer, logging success only for a response of 200. The parameter array given to the
 * constructor is edited in place, so the caller's array sees the new values too.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.util.SendNotification;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class NotificationPayload implements Runnable {

	private static Logger logger = Logger.getLogger("NotificationPayload");

	private static final List<String> notificationList = Arrays
			.asList("SituationId,BusinessService,TicketNumber,MonitoringToolName,EntityName,Component,MetalPlating"
					.split("\\,"));

	private JSONArray notificationParams = new JSONArray();
	private JSONObject sit = new JSONObject();
	private JSONObject lastModAlert = new JSONObject();
	private String itsmTicket = "";

	public NotificationPayload(JSONArray notificationParams, JSONObject sit, JSONObject lastModAlert, String itsmTicket) {
		this.itsmTicket = itsmTicket;
		this.notificationParams = notificationParams;
		this.sit = sit;
		this.lastModAlert = lastModAlert;
	}

	@Override
	public void run() {
		JSONObject notificationInfo = new JSONObject();
		JSONArray parameters = updateParameters(notificationParams, sit);
		// A situation with no Customer field gets a fixed default customer name.
		String customer = Util.getOrDefault(sit, "Customer", "CGI");
		notificationInfo.put("parameters", parameters);
		notificationInfo.put("SituationId", Util.getOrDefaultLong(sit, "SituationId", 0L));
		notificationInfo.put("Customer", customer);
		int response = SendNotification.ruleEngineNotification(notificationInfo);
		if (response == 200) {
			logger.info("Notification has been sent successfully after raise incident.");
		} else {
			logger.info("Notification sent has an error, after raise incident.");
		}
	}

	/**
	 * Only entries whose name is subject or body, in any letter case, are changed. For each known
	 * key found in the text, every occurrence gets its value appended. Keys are tried in list
	 * order, so text added for one key is also scanned for the keys after it.
	 */
	private JSONArray updateParameters(JSONArray listOfParams, JSONObject sit) {
		String value = "";
		for (int i = 0; i < listOfParams.size(); i++) {
			JSONObject notificationInfo = (JSONObject) listOfParams.get(i);
			if ("subject".equalsIgnoreCase(Util.getOrDefault(notificationInfo, "name", ""))
					|| "body".equalsIgnoreCase(Util.getOrDefault(notificationInfo, "name", ""))) {
				value = Util.getOrDefault(notificationInfo, "value", "");
				for (String updatekey : notificationList) {
					if (value.contains(updatekey)) {
						// For example, "SituationId" becomes "SituationId : 42". Key and value are
						// copied as they are, '$' and '\' included.
						value = value.replace(updatekey,
								updatekey + " : " + getValueFromSituationByKey(sit, updatekey));
					}
				}
				notificationInfo.put("value", value);
			}
		}
		return listOfParams;
	}

	/**
	 * TicketNumber comes from the ticket given to the constructor. MonitoringToolName, EntityName,
	 * Component and MetalPlating come from the last modified alert. SituationId is read as a
	 * number from the situation, and any other key, such as BusinessService, is read from the
	 * situation as well. A missing field gives an empty string, or "0" for SituationId.
	 */
	private String getValueFromSituationByKey(JSONObject situation, String key) {
		String value = "";
		switch (key) {
		case "TicketNumber":
			value = itsmTicket;
			break;
		case "MonitoringToolName":
			value = Util.getOrDefault(lastModAlert, key, "");
			break;
		case "EntityName":
			value = Util.getOrDefault(lastModAlert, key, "");
			break;
		case "Component":
			value = Util.getOrDefault(lastModAlert, key, "");
			break;
		case "MetalPlating":
			value = Util.getOrDefault(lastModAlert, key, "");
			break;
		case "SituationId":
			value = Util.getOrDefaultLong(situation, "SituationId", 0L)+"";
			break;
		default:
			value = Util.getOrDefault(situation, key, "");
		}
		return value;
	}
}
