/*
 * Gives the program one shared accessor for audit log rows, reached through getInstance, which
 * forwards each query and the single insert to an AuditLogDao. The paged queries take a page index
 * and size. The count methods take the same filters without the page pair, so a caller pairs one
 * page with its total by making two calls. The customer-scoped variants add customerId as the last
 * argument. The wrapped methods log the filters and the row count or size through IAPLogger at
 * debug level, and log failures at error level with the exception message.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.AuditLogDao;
import com.taldavel.iap.common.db.domain.AuditLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Wraps AuditLogDao. Some methods catch every exception, log it and return 0.
 * Others pass DAO exceptions straight to the caller, so callers must handle both styles.
 */
public class AuditLogAccessor {

	/**
	 * Built by JDBI onDemand, which opens a handle for each DAO call and releases it afterwards,
	 * so no connection is held between calls. Because it is a field initializer, JdbiHelper must
	 * already be able to supply a DBI when the first accessor is constructed.
	 */
	private AuditLogDao dao = JdbiHelper.getInstance().getDBI().onDemand(AuditLogDao.class);

	public static final Logger LOGGER = Logger.getLogger(AuditLogAccessor.class);

	/**
	 * Returns the one instance that Holder creates when it is first loaded, so the DAO is built on
	 * the first call and not when this class loads.
	 */
	public static AuditLogAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	public List<AuditLog> getAuditLogs(int pageIndex, int pageSize) {

		// If the DAO throws, or returns null so that size() throws, the error is logged and rethrown.
		List<AuditLog> auditLogList = new ArrayList<AuditLog>();
		try {
			auditLogList = dao.getAuditLogs(pageIndex, pageSize);
			IAPLogger.debug(AuditLogAccessor.class, 3018, pageIndex, pageSize, auditLogList.size());

		} catch (Exception e) {
			IAPLogger.error(AuditLogAccessor.class, 3020, e.getMessage(), e);
			// Wrapping in RuntimeException lets checked DAO exceptions pass without a throws
			// clause, and callers reach the original exception through getCause.
			throw new RuntimeException(e);
		}
		return auditLogList;
	}

	/**
	 * There is no try block, so any DAO exception reaches the caller unwrapped and nothing is
	 * logged here.
	 */
	public List<AuditLog> getAuditLogsByCusId(final int pageIndex, final int pageSize, final String customerId) {
		return dao.getAuditLogsByCusId(pageIndex, pageSize, customerId);
	}

	/**
	 * The filter strings go to the DAO in the same order they arrive. Swapping two adjacent
	 * parameters compiles without error because they are all Strings, but it would silently filter
	 * on the wrong column.
	 */
	public List<AuditLog> getAuditLogsBySearch(int pageIndex, int pageSize, String module_name, String logging_id,
			String entity_id, String situation_id, String actor, String session_id_user_token, String source_system,
			String message, String action, String entityType, String sDate, String eDate) {

		List<AuditLog> auditLogList = new ArrayList<AuditLog>();
		try {
			auditLogList = dao.getAuditLogsBySearch(pageIndex, pageSize, module_name, logging_id, entity_id,
					situation_id, actor, session_id_user_token, source_system, message, action, entityType, sDate,
					eDate);
			IAPLogger.debug(AuditLogAccessor.class, 3024, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, pageIndex,
					pageSize, auditLogList.size());

		} catch (Exception e) {
			IAPLogger.error(AuditLogAccessor.class, 3026, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, e.getMessage(), e);
			// A failure surfaces as a wrapped exception, never as an empty page, so callers can
			// tell an error apart from a search with no matches.
			throw new RuntimeException(e);
		}
		return auditLogList;
	}

	/**
	 * A DAO failure is logged and 0 is returned, so for the caller a failed count looks exactly
	 * like an empty table.
	 */
	public int getTotalCountByID() {
		int loggingCount = 0;
		try {
			loggingCount = dao.getTotalCountByID();
			IAPLogger.debug(AuditLogAccessor.class, 3021, loggingCount);
		} catch (Exception e) {
			IAPLogger.error(AuditLogAccessor.class, 3023, e.getMessage(), e);

		}
		return loggingCount;
	}

	public int getTotalActiveUserLogsCountByID() {
		int loggingCount = 0;
		try {
			loggingCount = dao.getTotalActiveUserLogsCountByID();
			// This reuses message codes 3021 and 3023 from getTotalCountByID, so those log lines
			// do not show which of the two counts produced them.
			IAPLogger.debug(AuditLogAccessor.class, 3021, loggingCount);
		} catch (Exception e) {
			IAPLogger.error(AuditLogAccessor.class, 3023, e.getMessage(), e);

		}
		return loggingCount;
	}

	public int getTotalCountByIDByCusId(String customerId) {
		return dao.getTotalCountByIDByCusId(customerId);
	}

	public int getTotalCountBySearch(String module_name, String logging_id, String entity_id, String situation_id,
			String actor, String session_id_user_token, String source_system, String message, String action,
			String entityType, String sDate, String eDate) {
		int loggingCount = 0;
		try {
			loggingCount = dao.getTotalCountBySearch(module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate);
			IAPLogger.debug(AuditLogAccessor.class, 3027, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, loggingCount);
		} catch (Exception e) {
			IAPLogger.error(AuditLogAccessor.class, 3029, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, e.getMessage(), e);
			// Unlike getTotalActiveUserLogsCountBySearch, this count rethrows. The initial 0 is
			// therefore returned only when the DAO itself returns 0.
			throw new RuntimeException(e);
		}
		return loggingCount;
	}

	public int getTotalActiveUserLogsCountBySearch(String module_name, String logging_id, String entity_id,
			String situation_id, String actor, String session_id_user_token, String source_system, String message,
			String action, String entityType, String sDate, String eDate) {
		int loggingCount = 0;
		try {
			loggingCount = dao.getTotalActiveUserLogsCountBySearch(module_name, logging_id, entity_id, situation_id,
					actor, session_id_user_token, source_system, message, action, entityType, sDate, eDate);
			IAPLogger.debug(AuditLogAccessor.class, 3027, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, loggingCount);
		} catch (Exception e) {
			// The exception is logged but not rethrown, so a failed search count returns 0.
			IAPLogger.error(AuditLogAccessor.class, 3029, module_name, logging_id, entity_id, situation_id, actor,
					session_id_user_token, source_system, message, action, entityType, sDate, eDate, e.getMessage(), e);
		}
		return loggingCount;
	}

	/**
	 * This is a straight pass-through. DAO exceptions and the DAO's return value reach the caller
	 * unchanged.
	 */
	public List<AuditLog> getAuditLogsBySearchByCusId(int pageIndex, int pageSize, String module_name, String logging_id,
			String entity_id, String situation_id, String actor, String session_id_user_token, String source_system,
			String message, String action, String entityType, String sDate, String eDate, String customerId) {
		return dao.getAuditLogsBySearchByCusId(pageIndex, pageSize, module_name, logging_id, entity_id, situation_id,
				actor, session_id_user_token, source_system, message, action, entityType, sDate, eDate, customerId);
	}

	public int getTotalCountBySearchByCusId(String module_name, String logging_id, String entity_id,
			String situation_id, String actor, String session_id_user_token, String source_system, String message,
			String action, String entityType, String sDate, String eDate, String customerId) {
		return dao.getTotalCountBySearchByCusId(module_name, logging_id, entity_id, situation_id, actor,
				session_id_user_token, source_system, message, action, entityType, sDate, eDate, customerId);
	}

	/**
	 * Returns the int produced by the DAO insert as is. Failures propagate unwrapped.
	 */
	public int auditLog(AuditLog auditLog) {
		return dao.auditLog(auditLog);
	}

	private static class Holder {

		/**
		 * The JVM initializes a class only once, so this single instance is created safely on the
		 * first getAccessorInstance call.
		 */
		private static AuditLogAccessor accessor = new AuditLogAccessor();

		public static AuditLogAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public List<AuditLog> getAuditLogsByActors(final int pageIndex, final int pageSize) {
		return dao.getAuditLogsByActors(pageIndex, pageSize);
	}

	public List<AuditLog> getAuditLogsByActiveUsersSearch(int pageIndex, int pageSize, String module_name,
			String logging_id, String entity_id, String situation_id, String actor, String session_id_user_token,
			String source_system, String message, String action, String entityType, String sDate, String eDate) {
		return dao.getAuditLogsByActiveUsersSearch(pageIndex, pageSize, module_name, logging_id, entity_id,
				situation_id, actor, session_id_user_token, source_system, message, action, entityType, sDate, eDate);
	}

}
