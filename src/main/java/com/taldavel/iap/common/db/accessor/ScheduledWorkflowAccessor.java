/*
 * Gives a shared, JDBI-backed access point to scheduled workflow rows: inserting and updating
 * schedules, reading them by process id, schedule id, user, or business service alone or with a
 * visaServer value, and removing them. Each method calls one method of an on-demand
 * ScheduledWorkflowdao and catches failures itself, logging them and returning a fallback. The
 * fallbacks differ by method: 0 for most write counts, -1 for a failed count query, null for
 * single rows and for removeScheduleById, and an empty list for lists. Business service data
 * arrives as a json-simple JSONObject and is passed to the DAO as its JSON text.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ScheduledWorkflowdao;
import com.taldavel.iap.common.db.domain.ScheduleWorkflow;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduledWorkflowAccessor {
	private ScheduledWorkflowdao dao;
	private static final Logger LOGGER = LoggerFactory.getLogger(ScheduledWorkflowAccessor.class);

	public ScheduledWorkflowAccessor() {
		// Each DAO call through the onDemand proxy opens and closes its own handle.
		dao = JdbiHelper.getInstance().getDBI().onDemand(ScheduledWorkflowdao.class);
	}

	public static final ScheduledWorkflowAccessor getInstance() {
		// Holder's field is created once, on the first call here, and is shared by every caller.
		return Holder.accessor;
	}

	public Integer update(Long id, Timestamp scheduled_from, Timestamp scheduled_to, String schedule, String data,
			String reason, String scheduledby) {
		Integer save = 0;
		try {
			save = dao.update(id, scheduled_from, scheduled_to, schedule, data, reason, scheduledby);
			// The returned value is the affected row count; 0 rows is logged with a separate code
			// but still returned as 0, the same value a failure gives.
			if (save > 0)
				IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x11f7, id);
			else
				IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x11f8, id);

		} catch (Exception ex) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x11f9, id, ex.getMessage(), ex);
		}
		return save;
	}

	public Integer getScheduleCount(String processId) {
		try {
			// Only SQLException is caught here. The -1 it yields stays distinct from a real count
			// of 0, and any other exception reaches the caller.
			return dao.getCount(processId);
		} catch (SQLException e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x21ca, processId, e.getMessage(), e);
		}
		return -1;
	}

	public Integer insert(Integer id, String processid, Timestamp scheduled_from, Timestamp scheduled_to,
			String schedule, JSONObject businessservice, String data, String reason, String loggedInUsername) {
		LOGGER.info("Begin saving scheduleWorkflow workflow:- workflow");
		Integer save = 0;
		try {
			// businessservice is serialized with toJSONString before the call; a null JSONObject
			// throws inside the try, so the method returns 0.
			save = dao.insert(id, processid, scheduled_from, scheduled_to, schedule, businessservice.toJSONString(),
					data, reason, loggedInUsername);
		} catch (Exception e) {
			LOGGER.error("Exception occurred while saving scheduleWorkflow workflow due to {} and full stack trace is {}",
					e.getMessage(), e);
		}

		LOGGER.info("Ends saving scheduleWorkflow workflow:- save count: [{}]", save);
		return save;
	}

	public Integer delete(String scheduleId) {
		LOGGER.info("Begin deleting scheduleWorkflow workflow:- scheduleid: {}", scheduleId);
		Integer delete = 0;
		try {
			// The id arrives as text: "42" becomes 42L, while a non-numeric value raises
			// NumberFormatException, which is caught so that 0 is returned.
			delete = dao.deleteScheduleByScheduleID(Long.valueOf(scheduleId));
		} catch (Exception e) {
			LOGGER.error("Exception occurred while deleting scheduleWorkflow workflow due to {} and full stack trace is {}",
					e.getMessage(), e);
		}

		LOGGER.info("Ends deleting scheduleWorkflow workflow:- delete count: [{}]", delete);
		return delete;
	}

	public List<String> getProcessIdByBusinessService(String businessservice) throws SQLException {
		List<String> getScheduledList = new ArrayList<>();
		try {
			// On any failure, the empty list made above is returned.
			getScheduledList = dao.getProcessIdByBusinessService(businessservice);
		} catch (Exception e) {
			LOGGER.error(
					"Exception occurred while get the ProcessID list due to {} and full stack trace is {}",
					e.getMessage(), e);
		}

		LOGGER.info("Get ProcessId List By Business Service - scheduleWorkflow workflow:- {}", getScheduledList);
		return getScheduledList;
	}

	public ScheduleWorkflow getscheduledata(String processid) {
		try {
			// Null is returned on failure, so callers cannot tell a failure from a null DAO
			// result.
			ScheduleWorkflow scheduleWorkflow = dao.getAll(processid);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x21c2, processid);
			return scheduleWorkflow;
		} catch (Exception e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x21c3, processid, e.getMessage(), e);
			return null;
		}
	}

	public ScheduleWorkflow getScheduleDataById(int scheduleId) {
		try {
			ScheduleWorkflow scheduleWorkflow = dao.getAllById(scheduleId);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x21a6, scheduleId);
			return scheduleWorkflow;
		} catch (Exception e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x21a7, scheduleId, e.getMessage(), e);
			return null;
		}
	}

	public Integer removeScheduleById(int scheduleId) {
		try {
			// Unlike delete, failure here returns null rather than 0, so callers must check for
			// null before unboxing the count.
			Integer removeCount = dao.removeSchedule(scheduleId);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x21c8, scheduleId);
			return removeCount;
		} catch (Exception ex) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x21c9, scheduleId, ex.getMessage(), ex);
			return null;
		}
	}

	public List<ScheduleWorkflow> getScheduleByBusinessService(String businessService) {
		List<ScheduleWorkflow> scheduleWorkflows = new ArrayList<>();
		try {
			scheduleWorkflows = dao.getScheduleByBusinessService(businessService);
			// The size is logged only after the DAO answers; on failure, the empty list set above
			// is returned.
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0xba6, businessService, scheduleWorkflows.size());
		} catch (Exception e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0xba8, businessService, e.getMessage(), e);
		}
		return scheduleWorkflows;
	}

	public List<ScheduleWorkflow> getScheduleByVisaServer(String businessService, String visaServer) {
		List<ScheduleWorkflow> scheduleWorkflows = new ArrayList<>();
		try {
			// Filters by business service and visaServer together; a failure again leaves the
			// empty list.
			scheduleWorkflows = dao.getScheduleByVisaServer(businessService, visaServer);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0xbad, businessService, visaServer,
					scheduleWorkflows.size());
		} catch (Exception e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0xbaf, businessService, visaServer, e.getMessage(), e);
		}
		return scheduleWorkflows;
	}

	public List<ScheduleWorkflow> getAllScheduledWorkflow(long userid) {
		List<ScheduleWorkflow> scheduleWorkflows = new ArrayList<>();
		try {
			scheduleWorkflows = dao.getAllScheduleByUser(userid);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x2158, userid, scheduleWorkflows.size());
		} catch (Exception e) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x2159, userid, e.getMessage(), e);
		}
		return scheduleWorkflows;
	}

	public ScheduleWorkflow insertScheduleDetails(Integer id, String processid, Timestamp scheduled_from,
			Timestamp scheduled_to, String schedule, JSONObject businessservice, String data, String reason,
			String loggedInUsername) {
		ScheduleWorkflow scheduleWorkflow = null;
		try {
			// Returns the stored row as an object rather than a count. Null means the DAO returned
			// nothing or the call failed, and the two cases are logged with different codes.
			scheduleWorkflow = dao.insertScheduleDetails(id, processid, scheduled_from, scheduled_to, schedule,
					businessservice.toJSONString(), data, reason, loggedInUsername);
			if (scheduleWorkflow != null)
				IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x11f4, processid);
			else
				IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x11f5, processid);

		} catch (Exception ex) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x11f6, processid, ex.getMessage(), ex);
		}
		return scheduleWorkflow;
	}

	public Integer updateScheduleDetails(long id, JSONObject businessservice) {
		Integer scheduleWorkflow = 0;
		try {
			// The debug entry is written whatever count comes back, so a 0 here means either no
			// matching row or a failure.
			scheduleWorkflow = dao.updateScheduleDetails(id, businessservice.toJSONString());
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x1210, id);
		} catch (Exception ex) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x1211, id, ex.getMessage(), ex);
		}
		return scheduleWorkflow;
	}

	public int deleteScheduleDetailsById(long id) {
		Integer deleteScheduleCount = 0;
		try {
			// The count is held in an Integer and returned as an int; it is 0 on failure.
			deleteScheduleCount = dao.deleteScheduleDetailsById(id);
			IAPLogger.debug(ScheduledWorkflowAccessor.class, 0x1212, id);

		} catch (Exception ex) {
			IAPLogger.error(ScheduledWorkflowAccessor.class, 0x1213, id, ex.getMessage(), ex);
		}

		return deleteScheduleCount;
	}

	private static class Holder {
		/**
		 * Holder has no getter; getInstance reads this field directly.
		 */
		private static ScheduledWorkflowAccessor accessor = new ScheduledWorkflowAccessor();
	}
}
