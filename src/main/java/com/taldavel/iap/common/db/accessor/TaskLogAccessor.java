/*
 * Writes and reads task log rows through one TaskLogDao taken on demand from the shared JDBI
 * instance, and callers reach the shared instance through getInstance. Inserts, state changes and
 * the node entry and exit updates catch SQLException and only log it, so callers get no signal
 * that a write failed. The two read methods return an empty list instead of throwing.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.ApplianceLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.TaskLogDao;
import com.taldavel.iap.common.db.domain.TaskLog;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskLogAccessor {

	/**
	 * Instance logger keyed on the runtime class, used only by the node entry and exit methods;
	 * the other methods log through IAPLogger.
	 */
	Logger LOGGER =  LoggerFactory.getLogger(this.getClass());
	private TaskLogDao dao = JdbiHelper.getInstance().getDBI().onDemand(TaskLogDao.class);

	public static TaskLogAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	private static class Holder {

		/**
		 * Created once, when Holder is first loaded by the first getInstance call.
		 */
		private static TaskLogAccessor accessor = new TaskLogAccessor();

		public static TaskLogAccessor getAccessorInstance() {
			return accessor;
		}
	}

	// inserts the running task info to the db
	public void insertLog(Long processInstanceId, String taskId, String nodeName, String level) {
		// The row time is taken from the clock now. The Long id is narrowed with intValue, so it
		// must be non-null and fit the int range.
		TaskLog taskLog = new TaskLog(processInstanceId.intValue(), taskId, Timestamp.from(Instant.now()), nodeName,
				level);
		insertLog(taskLog);
	}

	public void insertLog(TaskLog taskLog) {
		try {
			dao.insertLog(taskLog.getProcessInstanceId(), taskLog.getTaskId(), taskLog.getTime(),
					taskLog.getIncomingParameters(), taskLog.getOutgoingParameters(), taskLog.getNodeName(),
					taskLog.getState(), taskLog.getMessage(), taskLog.getExecutionTime(), taskLog.getLevel());

			IAPLogger.debug(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_LOG_INSERTION);

		} catch (SQLException e) {
			IAPLogger.error(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_LOG_INSERTION_EXCEPTION, e.getMessage(),
					e);
		}
	}

	// retrieves all tasks of a log
	public List<TaskLog> getAllTaskOfLog(Long logId) {
		try {
			// On failure the method falls through to an immutable empty list, so callers cannot
			// tell an error from a log with no tasks.
			List<TaskLog> taskLogList = dao.getAllTaskOfLog(logId);
			IAPLogger.debug(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_LIST_FETCHED_FOR_LOG_ID,
					taskLogList.size(), logId);
			return taskLogList;
		} catch (SQLException e) {
			IAPLogger.error(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_LIST_FETCHED_FOR_LOG_ID_EXCEPTION, logId,
					e.getMessage(), e);
		}
		return Collections.emptyList();
	}

	// retrieve all tasks from db
	public List<TaskLog> getAll() {
		try {
			List<TaskLog> taskLogList = dao.getAll();
			IAPLogger.debug(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_FETCHED, taskLogList.size());
			return taskLogList;
		} catch (SQLException e) {
			IAPLogger.error(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_FETCHED_EXCEPTION, e.getMessage(), e);
		}
		return Collections.emptyList();
	}


	public void saveAfterNodeExit(String taskId, String incomingParameters, String outgoingParameters, String message,
			long executionTime) {
		try {
			// The state is always written as "completed" here, whatever the task's outcome.
			dao.insertAfterNodeExit(taskId, incomingParameters, outgoingParameters, "completed", message,
					executionTime);
		} catch (SQLException e) {
			LOGGER.error("Error while saving task log after node exit in task_log table. {}", e.getMessage(), e);

		}
	}

	public void setNodeToExecuting(String taskId, Timestamp time, String executing) {
		try {
			// The caller supplies both the time and the state text; this method adds neither.
			dao.insertWhenNodeTriggered(taskId, time, executing);
		} catch (SQLException e) {
			LOGGER.error("Error while setting node to execute in task_log table. {}", e.getMessage(), e);
		}
	}

	// sets the status of a task
	public void setStatus(String state, String taskId) {
		try {
			dao.setState(state, taskId);
			IAPLogger.debug(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_STATUS_SET, state, taskId);
		} catch (SQLException e) {
			IAPLogger.error(TaskLogAccessor.class, ApplianceLoggingIDList.TASK_STATUS_SET_EXCEPTION, state, taskId,
					e.getMessage(), e);
		}
	}

}
