/*
 * Writes audit records. Each of the four public level methods passes its arguments to one shared
 * audit routine. That routine tags the current thread's MDC with the level, module, logging id,
 * entity and situation, and also with the schema and customer id when Schema holds them. It then
 * fills an AuditLog and hands it to the AuditLogAccessor singleton. IAPLogger calls info, warn and
 * error here for ids in its audit range, and audit removes none of the MDC keys it sets.
 */
package com.taldavel.iap.common.commonutils;

import com.taldavel.iap.common.db.accessor.AuditLogAccessor;
import com.taldavel.iap.common.db.domain.AuditLog;

import java.sql.Timestamp;
import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class CustomLogger {

	private static final Logger LOGGER = LoggerFactory.getLogger(CustomLogger.class);


	/**
	 * The constant's name goes into both the MDC level key and the AuditLog level column.
	 */
	enum LogLevels {
		TRACE, DEBUG, INFO, WARN, ERROR
	}

	private CustomLogger() {
		//empty constructor
	}


	public static void info(String moduleName, int loggingId, String entityId, String situationId, String message) {
		audit(LogLevels.INFO, moduleName, loggingId, entityId, situationId, message);
	}

	public static void warn(String moduleName, int loggingId, String entityId, String situationId, String message) {
		audit(LogLevels.WARN, moduleName, loggingId, entityId, situationId, message);
	}

	public static void trace(String moduleName, int loggingId, String entityId, String situationId, String message) {
		audit(LogLevels.TRACE, moduleName, loggingId, entityId, situationId, message);
	}

	public static void error(String moduleName, int loggingId, String entityId, String situationId, String message) {
		audit(LogLevels.ERROR, moduleName, loggingId, entityId, situationId, message);
	}

	@Deprecated
	private static void populateMDC(String moduleName, int loggingId, String entityId, String situationId) {
		MDC.put("module_name", moduleName);
		MDC.put("logging_id", "" + loggingId);
		MDC.put("entity_id", entityId);
		MDC.put("situation_id", situationId);
		if (Schema.customerName.get() != null) {
			MDC.put("schema", Schema.customerName.get());
		}
		if (Schema.customerId.get() != null) {
			MDC.put("customerId", Schema.customerId.get());
		}
	}

	/**
	 * Runs on the caller's thread, so the MDC values it sets and reads belong to that thread; the
	 * accessor's return value is only echoed in the trace line.
	 */
	private static void audit(LogLevels level, String moduleName, int loggingId, String entityId, String situationId,
			String message) {
		MDC.put("level", level.name());
		MDC.put("module_name", moduleName);
		MDC.put("logging_id", "" + loggingId);
		MDC.put("entity_id", entityId);
		MDC.put("situation_id", situationId);
		if (Schema.customerName.get() != null) {
			MDC.put("schema", Schema.customerName.get());
		}

		if (Schema.customerId.get() != null) {
			MDC.put("customerId", Schema.customerId.get());
		}

		// Single and double quotes are stripped, so a message such as it's "done" is stored as its
		// done; a null message stays null.
		if (message != null) {
			message = message.replaceAll("['\"]", "");
		}

		AuditLog auditLog = new AuditLog();
		auditLog.setLevel(level.name());
		auditLog.setModule_name(moduleName);
		auditLog.setLogging_id("" + loggingId);
		// Concatenation turns a null situation or entity id into the text null rather than a null
		// column.
		auditLog.setSituation_id("" + situationId);
		auditLog.setEntity_id("" + entityId);
		auditLog.setMessage(message);
		auditLog.setTimestamp(Timestamp.from(Instant.now()));
		// These three values come only from MDC keys set earlier on the same thread, and each is
		// null when its key is absent.
		auditLog.setSession_id_user_token(MDC.get("session_id_user_token"));
		auditLog.setActor(MDC.get("actor"));
		auditLog.setSource_system(MDC.get("source_system"));
		// The customer column is set to an empty string; the customer id reaches only the MDC.
		auditLog.setCustomer_id("");

		AuditLogAccessor accessor = AuditLogAccessor.getInstance();
		int retValue = accessor.auditLog(auditLog);

		LOGGER.trace(
				"Audit Entries===> level [{}], moduleName [{}], loggingId [{}], entityId [{}], situationId [{}], message [{}], retValue [{}]",
				level.name(), moduleName, loggingId, entityId, situationId, message, retValue);
	}
}
