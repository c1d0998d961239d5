package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ProcessExecutionResultDao;
import com.taldavel.iap.common.db.dao.WhereClause;
import com.taldavel.iap.common.db.domain.ProcessExecutionResult;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton reached through getInstance(). Every method logs a failure and returns a fallback
 * value (0, null, an empty list, or -1) instead of throwing, so for most methods a failed call
 * looks the same to the caller as a call that matched nothing.
 */
public class ProcessExecutionResultAccessor {


	/** The dao. */

	private ProcessExecutionResultDao dao = JdbiHelper.getInstance().getDBI().onDemand(ProcessExecutionResultDao.class);

	private static final Logger LOGGER = LoggerFactory.getLogger(ProcessExecutionResultAccessor.class.getName());




	/**
	 * Instantiates a new process execution result accessor.
	 */
	private ProcessExecutionResultAccessor(){

	}

	/**
	 * Gets the single instance of ProcessExecutionResultAccessor.
	 *
	 * @return single instance of ProcessExecutionResultAccessor
	 */
	public static ProcessExecutionResultAccessor getInstance() {
		// Holder is initialised on the first call only, so the DAO field is created lazily and
		// exactly once. JVM class initialisation makes this thread-safe without locking.
		return Holder.accessor;
	}

	/**
	 * The Class Holder.
	 */
	private static class Holder {

		/** The accessor. */
		private static ProcessExecutionResultAccessor accessor = new ProcessExecutionResultAccessor();

		/**
		 * Gets the accessor instance.
		 *
		 * @return the accessor instance
		 */
		public static ProcessExecutionResultAccessor getAccessorInstance() {
			return accessor;
		}
	}


	/**
	 * <p>Description: Calls dao insert
	 * ,used to insert a new process execution result. </p>
	 *
	 * @param processExecutionReult  processExecutionReult
	 * @return int 0 in case insert fails, otherwise the dao result
	 */
	public int insert(ProcessExecutionResult processExecutionReult) {

		// Returns 0 on SQLException. Callers cannot tell that apart from an insert that affected
		// no rows.
		try {
			int returnValue = dao.insert(processExecutionReult);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8677);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class,  8678,e.getMessage(), e);
		}

		return 0;
	}
	/**
	 * Saves a process log built from the given JSON parameters.
	 *
	 * @param jsonObject :: params
	 */
	public int insertProcessLog(JSONObject jsonObject) {
		IAPLogger.trace(ProcessExecutionResultAccessor.class, "Saving process log with JSON type param MethodName: insertProcessLog");
		// Every key must be present, or toString() on the missing value throws a
		// NullPointerException, which is not caught here. "status" must parse as an int. Both
		// times must be in JDBC escape format (yyyy-mm-dd hh:mm:ss[.f...]), or Timestamp.valueOf
		// throws IllegalArgumentException. The end key is "endTime", not snake_case like the
		// others.
		ProcessExecutionResult processLog = new ProcessExecutionResult(
				jsonObject.get("process_instance_id").toString(),
				jsonObject.get("process_name").toString(),
				jsonObject.get("business_service").toString(),
				jsonObject.get("visa_server").toString(),
				Integer.parseInt(jsonObject.get("status").toString()),
				jsonObject.get("type").toString(),
				jsonObject.get("triggered_by").toString(),
				  Timestamp.valueOf(jsonObject.get("triggered_time").toString()),
				Timestamp.valueOf(jsonObject.get("endTime").toString())
				);

		return insertProcessLog(processLog);
	}

	/**
	 * <p>Description: Calls dao insertProcessLog
	 * ,used to insert a new process log record. </p>
	 *
	 * @param processExecutionResult
	 * @return int 0 in case insert fails, otherwise the dao result
	 */
	public int insertProcessLog(ProcessExecutionResult processExecutionResult) {
		try {
			int returnValue = dao.insertProcessLog(processExecutionResult);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8671);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class,  8672,e.getMessage(), e);
		}

		return 0;
	}

	/**
	 * Get method for ProcessExecutionResult
	 *
	 * @param processInstanceId
	 * @return ProcessExecutionResult
	 */
	public ProcessExecutionResult get(String processInstanceId) {
		// Stays null both when no row exists and when the query fails.
		ProcessExecutionResult processExecutionResult = null;

		try {
			processExecutionResult = dao.get(processInstanceId);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get process execution result",e);
		}

		return processExecutionResult;
	}

	/**
	 * <p>Description: Calls dao getProcessExecutionResult method
	 * ,used to get Details based on process_instance_id and host. </p>
	 *
	 * @param processInstanceId
	 * @param host
	 * @return ProcessExecutionResult or null
	 */

	public ProcessExecutionResult getProcessExecutionResult(String processInstanceId, String host) {

		ProcessExecutionResult processExecutionResult = null;

		try {
			// The debug entry is written only after the DAO call returns, so it is skipped on
			// failure.
			processExecutionResult = dao.getProcessExecutionResult(processInstanceId, host);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8669, processInstanceId, host);
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8670, processInstanceId, host, e.getMessage(), e);
		}

		return processExecutionResult;
	}
	/**
	 * <p>Description: Calls dao updateEndTime method
	 * ,used to update endtime for a process instance</p>
	 *
	 * @param processInstanceId
	 * @param endTime
	 * @return int based on update success
	 */
	public int updateEndTime(String processInstanceId, Timestamp endTime, String host) {

		try {
			int returnValue = dao.updateEndTime(processInstanceId, endTime, host);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8696, processInstanceId, host);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8697, processInstanceId, host, e.getMessage(), e);
		}

		return 0;
	}
	/**
	 * <p>Description: Calls dao updateStatus method
	 * ,used to update update Status based on host and instance Id</p>
	 *
	 * @param processInstanceId
	 * @param status
	 * @return int based on update success
	 */
	public int updateStatus(String processInstanceId, int status, String host) {

		try {
			int returnValue = dao.updateStatus(processInstanceId, status, host);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8699, processInstanceId, host);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8700, processInstanceId, host, e.getMessage(), e);
		}

		return 0;
	}

	/**
	 * Get method for ProcessStatus List Result
	 *
	 * @return List<ProcessExecutionResult>
	 */
	public List<ProcessExecutionResult> getProcessStatusList(String businessService,Date FromDate,Date toDate) {
		// Replaced by the DAO result on success. The empty list survives only when the DAO throws;
		// any Exception is caught here, not just SQLException.
		List<ProcessExecutionResult> processStatuslist = new ArrayList<ProcessExecutionResult>();

		try {
			processStatuslist = dao.getProcessStatusList(businessService ,FromDate,toDate);

		}catch(Exception ex){
			LOGGER.error("Exception occured inside ProcessExecutionDetailsAccessor method getProcessStatusList class due to "+ex.getMessage() );
		}

		return processStatuslist;
	}


	public List<ProcessExecutionResult> getProcessStatusWithCondition(String whereStatement,
			HashMap<String, String> queryValues) {
		List<ProcessExecutionResult> processStatuslist = new ArrayList<ProcessExecutionResult>();
		try{
			WhereClause whereClause = new WhereClause();
			whereClause.preparedString = whereStatement;
			whereClause.queryValues = queryValues;
			// Caps the result at 50,000 rows (rownum 1 to 50000).
			String filter = "where rownum < 50001";// This is a restriction to make to load only 50k records
			// The where text is passed both on its own and inside the WhereClause, which carries
			// queryValues alongside it.
			processStatuslist = dao.getProcessStatusWithCondition(whereStatement,filter,whereClause);
			// Calls size() on the DAO result, so a null result ends up in the catch and returns
			// the empty list.
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 4647, processStatuslist.size());
		}
		catch(Exception ex){
			IAPLogger.error(ProcessExecutionResultAccessor.class, 4649, ex.getMessage(), ex);
		}
		return processStatuslist;
	}

	/**
	 * Get method for getProcessE2EReport
	 *
	 * @return List<ProcessExecutionResult>
	 */

	public List<ProcessExecutionResult> getProcessE2EReport(String requestfromdate, String requesttodate) {
		List<ProcessExecutionResult> processStatuslist = new ArrayList<ProcessExecutionResult>();

		try {
			processStatuslist = dao.getProcessE2EReport(requestfromdate,requesttodate);

		}catch(Exception ex){
			LOGGER.error("Exception occured inside ProcessExecutionDetailsAccessor method getProcessE2EReport class due to "+ex.getMessage() );
		}

		return processStatuslist;
	}

	/**
	 *
	 * Abort process method
	 *
	 * @param processinstanceidList
	 * @param hostName
	 * @return the dao result, -1 on error
	 */
	public int abortActiveProcessList(List<String> processinstanceidList, String hostName) {

		// Unlike the other update methods, this one signals failure with -1, so 0 still means no
		// process was aborted.
		String logMethodName = "abortActiveProcessList() --> ";
		LOGGER.info("{}entry", logMethodName);
		try {
			return dao.abortActiveProcess(processinstanceidList, hostName);

		}
		catch (Exception ex) {
			LOGGER.error("{} Exception occured due to {} {}", logMethodName, ex.getMessage(), ex);

		}
		return -1;
	}

	/**
	 * <p>Description: Calls dao checkActiveProcessWRTProcessName method
	 * ,used to check if there is any active process with the given process names</p>
	 *
	 * @param List<String>  processName
	 * @return List based on active process list
	 */
	public List<String> checkActiveProcessWRTProcessName(List<String> processName) {

		try {
			List<String> returnList = dao.checkActiveProcessWRTProcessName(processName);
			// If the DAO returns null, size() throws, and the catch below turns that into an empty
			// list.
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8545, returnList.size(), processName);
			return returnList;
		} catch (Exception e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8546, processName,e.getMessage(), e);
		}

		// The fallback list is immutable; callers must not add to it.
		return Collections.emptyList();
	}

	/**
	 * <p>Description: Calls dao updateProcessDetails method
	 * ,used to update Status and endTime based on processInstanceId and host</p>
	 *
	 * @param processInstanceId
	 * @param status
	 * @param endTime
	 * @param host
	 * @return int based on update success
	 */
	public int updateProcessDetails(String processInstanceId, int status, Timestamp endTime, String host) {

		try {
			int returnValue = dao.updateProcessSetails(processInstanceId, status, endTime, host);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8689, processInstanceId, host);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8690, processInstanceId, host, e.getMessage(), e);
		}

		return 0;
	}


	/**
	 * <p>Description: Calls dao getStatus method
	 * ,used to get the status for a process instance. </p>
	 *
	 * @param processInstanceId
	 * @param host
	 * @return the status, 0 in case of an error
	 */
	public int getStatus(String processInstanceId, String host) {

		// A status of 0 read from the table and a failed query both come back as 0.
		try {
			int returnValue = dao.getStatus(processInstanceId, host);
			IAPLogger.debug(ProcessExecutionResultAccessor.class, 8746, processInstanceId, host);
			return returnValue;
		} catch (SQLException e) {
			IAPLogger.error(ProcessExecutionResultAccessor.class, 8747, processInstanceId, host, e.getMessage(), e);
		}

		return 0;
	}
}
