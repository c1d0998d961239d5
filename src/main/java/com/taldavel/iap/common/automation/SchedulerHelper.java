/*
 * Builds JSON views of workflow schedules stored in the database and answers whether any schedule
 * exists for a business service or a server host. fetchAllScheduledWorkflows reads the schedules
 * for one business service and host, turns each into a flat JSON object with formatted dates, and
 * wraps them with a status flag. isScheduleAvailable picks a lookup by source type and reduces its
 * result to a boolean. Both methods fetch the accessor singletons on each call and keep no state
 * between calls.
 */
package com.taldavel.iap.common.automation;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.db.accessor.ScheduledWorkflowAccessor;
import com.taldavel.iap.common.db.accessor.VisaServerAccessor;
import com.taldavel.iap.common.db.domain.ScheduleWorkflow;
import com.taldavel.iap.common.db.domain.VisaServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchedulerHelper  {

	private static final String CLASSNAME = SchedulerHelper.class.getName();
	private static final Logger LOGGER = LoggerFactory.getLogger(CLASSNAME);

	
	/**
	 * Every schedule object also carries the host's pause flag, which is read once from the host's
	 * server record before the loop. Failures never propagate: any exception from the lookups or
	 * the loop yields ScheduleStatus "error", with the message as ScheduleDetails text instead of
	 * an array.
	 */
	public JSONObject fetchAllScheduledWorkflows(String defaultBsName, String host) {
		
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			ScheduledWorkflowAccessor scheduledWorkflowAccessor = ScheduledWorkflowAccessor.getInstance();
			List<ScheduleWorkflow> scheduleWorkflows = scheduledWorkflowAccessor
					.getScheduleByVisaServer(defaultBsName,host);
			VisaServerAccessor visaServerAccessor = VisaServerAccessor.getInstance();
			VisaServer isVisaServerExists = visaServerAccessor.isVisaServerAlreadyExists(host);
			Date date = null;
			for (ScheduleWorkflow scheduleWorkflow : scheduleWorkflows) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("schedule_expression", scheduleWorkflow.getSchedule());
				jsonObject.put("ProcessID", scheduleWorkflow.getProcessid());
				jsonObject.put("processName", scheduleWorkflow.getProcessid());
				date = new Date(scheduleWorkflow.getscheduled_from().getTime()); 
				// The pattern uses a 12-hour clock with an AM/PM marker, so a time of 14:05 is
				// rendered as 02:05 PM.
				jsonObject.put("scheduled_from",new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date)); 
				date = new Date(scheduleWorkflow.getscheduled_to().getTime()); 
				jsonObject.put("scheduled_to", new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date));
				jsonObject.put("reason", scheduleWorkflow.getReason());
				jsonObject.put("data", scheduleWorkflow.getData());
				jsonObject.put("scheduledId", scheduleWorkflow.getId());
				jsonObject.put("loggedInUsername", scheduleWorkflow.getScheduledBy());
				jsonObject.put("ScheduleRunningStatus",isVisaServerExists.getSchedulePause());
				array.add(jsonObject);
			}
			result.put("ScheduleStatus", "SUCCESS");
			result.put("ScheduleDetails", array);
			return result;
		} catch (Exception e) {
			LOGGER.error("Unable to obtain cron values due to {}", e.getMessage(), e);

			result.put("ScheduleStatus", "error");
			result.put("ScheduleDetails", "Unable to obtain cron values due to " + e.getMessage());

			return result;
		}
	}

	/**
	 * Only the sources BusinessService and VisaServer, matched ignoring case, are looked up. Any
	 * other source, an empty result or an exception returns false. For a server host, its business
	 * service name is resolved first, because the schedule lookup needs both.
	 */
	public boolean isScheduleAvailable(String name, String source) {

		boolean isScheduleAvl = false;

		try {
			
			ScheduledWorkflowAccessor scheduledWorkflowAccessor = ScheduledWorkflowAccessor.getInstance();
			if ("BusinessService".equalsIgnoreCase(source)) {
				List<ScheduleWorkflow> scheduleWorkflows = scheduledWorkflowAccessor.getScheduleByBusinessService(name);
				if (!scheduleWorkflows.isEmpty()) {
					isScheduleAvl = true;
				}
			} else if ("VisaServer".equalsIgnoreCase(source)) {
				
				VisaServerAccessor visaServerAccessor = VisaServerAccessor.getInstance();
				String bsName = visaServerAccessor.getBSNameByVisaHost(name);
				List<ScheduleWorkflow> scheduleWorkflows = scheduledWorkflowAccessor.getScheduleByVisaServer(bsName,name);
				if (!scheduleWorkflows.isEmpty()) {
					isScheduleAvl = true;
				}
			}
		} catch (Exception e) {
			IAPLogger.error(SchedulerHelper.class, 2992, e.getMessage(), e);

		}

		return isScheduleAvl;
	}

}
