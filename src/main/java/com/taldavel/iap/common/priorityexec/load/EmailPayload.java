/*
 * Sends a notification mail to each super admin entry returned for the heartbeat notification
 * setting whose auth type is "y". Each mail uses the type, host, KPI, component and timestamp
 * given to the constructor. Start and finish times are logged in epoch milliseconds. An
 * ApplicationException raised inside the try block is logged, not thrown, so the finish line is
 * still logged after it.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.db.accessor.SuperAdminDetailsAccessor;
import com.taldavel.iap.common.db.domain.SuperAdminDetails;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.util.SendEmail;

import java.util.Date;
import java.util.List;

public class EmailPayload implements Runnable {

	
	private String notificationType = "", hostName = "", kpi = "", component = "" , lastUpdated = "";
	
	
	public EmailPayload(String notificationType, String hostName, String kpi, String component, String lastUpdated) {

		this.notificationType = notificationType;
		this.hostName = hostName;
		this.kpi = kpi;
		this.component = component;
		this.lastUpdated = lastUpdated;
	}

	
	
	@Override
	public void run() {

		  Date stDate = new Date();
		  Long logDate = stDate.getTime();
		
		 String logMsg = "EmailPayload run method started at:"+logDate.toString();
		 CustomLogger.info("COMMON", 1301, "run", "null", logMsg);

		
		
		try {
			
			if (!getSuperAdminList().isEmpty()) {
				
				for (SuperAdminDetails data: getSuperAdminList()) {
					
					// Entries with any other auth type, including "Y", are skipped. A failed send
					// is logged and the loop goes on to the next recipient.
					if ( data.getAuth_type().equals("y")) {
						Boolean isMailSent = SendEmail.sendNotification(notificationType, data.getEmail(), hostName, kpi, component, lastUpdated);
						if (!isMailSent) {

							logMsg = "EmailPayload  run method  if(!isMailSent) failed ";
							CustomLogger.error("COMMON", 1302, "run", "null", logMsg);

						}
					}
				}
			}
		} catch (ApplicationException e) {
			logMsg = "EmailPayload  run method catch application exception:"+e.getMessage();
			CustomLogger.error("COMMON", 1302, "run", "null", logMsg);
		}
		
		 logDate = new Date().getTime();
		 logMsg = "EmailPayload  run method finished at:"+logDate.toString();
		 CustomLogger.info("COMMON", 1301, "run", "null", logMsg);
		
	}

	/**
	 * Reads the list fresh from the accessor on every call, filtered by a fixed role id and
	 * setting name.
	 */
	public static List<SuperAdminDetails> getSuperAdminList() {

		int roleId = 6;
		String settingType = "Heartbeat_notification";
		SuperAdminDetailsAccessor superAdminDetailsAccessor = new SuperAdminDetailsAccessor();
		return superAdminDetailsAccessor.getSuperAdminDetailsList(roleId, settingType);
	}
}
