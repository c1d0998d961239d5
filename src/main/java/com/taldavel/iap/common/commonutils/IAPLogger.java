/*
 * Logs messages by numeric id. A static block loads log.properties from the context class loader
 * into a map, and each call looks up its id's pattern and passes it with the arguments to one
 * shared SLF4J logger. The calling class and id are put into the MDC and removed before the call
 * returns. For info, warn and error, ids in the audit range with at least three arguments also go
 * to CustomLogger as an audit row: the first three arguments become module, entity and situation,
 * and only the rest fill the pattern. trace takes its pattern as the first argument instead of an
 * id.
 */
package com.taldavel.iap.common.commonutils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.helpers.MessageFormatter;

@SuppressWarnings({ "squid:S2386", "squid:S1104", "squid:S3008" })
public class IAPLogger {

	// Every caller logs through this one logger; the calling class reaches output only through the
	// MDC classpath key.
	private static final Logger logger = LoggerFactory.getLogger("");

	// Maps an id written as a decimal string, such as 8518, to its message pattern.
	protected static final Map<String, String> logResource = new HashMap<>();

	static {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Properties properties = new Properties();
		// A missing or unreadable file leaves the map empty, so every id lookup returns no
		// pattern.
		try (InputStream resourceStream = loader.getResourceAsStream("log.properties");) {
			if (resourceStream != null) {
				properties.load(resourceStream);
			} else {
				logger.error("Unable to find log.properties on the classpath");
			}
		} catch (IOException e) {
			logger.error("Unable to read file because of exception {}", e.getMessage());
		}

		HashMap<String, String> hashMap = new HashMap<>((Map) properties);
		logResource.putAll(hashMap);

	}

	private IAPLogger() {
		// empty constructor
	}

	/**
	 * @param loggingId
	 * @return true if the logging id lies in the audit range of its block of 2000
	 */
	public static boolean checkAudit(int loggingId) {
		// Example: 2300 gives startPoint 2000 and lies strictly between 2000 and 2500, so true;
		// 2000 itself, 2500, 2600 and 8518 give false. A negative id truncates to startPoint 0 and
		// is never audited.
		int startPoint = (loggingId / 2000) * 2000;
		Boolean returnValue = false;
		if (loggingId > startPoint && loggingId < (startPoint + 500)) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * @param callingClass
	 * @param loggingId    Unique Logging number
	 * @param params       for audit ids in following order: moduleName, entityId,
	 *                     situationId, then the message arguments
	 */
	public static void info(Class callingClass, int loggingId, Object... params) {
		MDC.put("classpath", callingClass.getCanonicalName());
		// An audit id with fewer than three arguments falls back to plain logging.
		if (checkAudit(loggingId) && params.length >= 3) {

			String moduleName = params[0] == null ? "N/A" : String.valueOf(params[0]);
			String entityId = params[1] == null ? "N/A" : String.valueOf(params[1]);
			String situationId = params[2] == null ? "N/A" : String.valueOf(params[2]);

			// Placeholders are filled from the arguments after the first three, so pattern User {}
			// left with arguments mod, e1, s1, bob becomes User bob left.
			String message = MessageFormatter
					.arrayFormat(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length))
					.getMessage();

			CustomLogger.info(moduleName, loggingId, entityId, situationId, message);

			logger.info(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length));

			// Keys CustomLogger set, such as level, schema and customerId, are not removed here
			// and stay on the thread.
			MDC.remove("logging_id");
			MDC.remove("classpath");
			MDC.remove("module_name");
			MDC.remove("entity_id");
			MDC.remove("situation_id");
		} else {
			MDC.put("logging_id", String.valueOf(loggingId));
			// Outside the audit branch, all arguments fill the pattern.
			logger.info(logResource.get(String.valueOf(loggingId)), params);
			MDC.remove("logging_id");
			MDC.remove("classpath");
		}
	}

	/**
	 * @param callingClass
	 * @param loggingId    Unique Logging number
	 * @param params       for audit ids in following order: moduleName, entityId,
	 *                     situationId, then the message arguments
	 */
	public static void error(Class callingClass, int loggingId, Object... params) {
		MDC.put("classpath", callingClass.getCanonicalName());
		if (checkAudit(loggingId) && params.length >= 3) {

			String moduleName = params[0] == null ? "N/A" : String.valueOf(params[0]);
			String entityId = params[1] == null ? "N/A" : String.valueOf(params[1]);
			String situationId = params[2] == null ? "N/A" : String.valueOf(params[2]);
			String message = MessageFormatter
					.arrayFormat(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length))
					.getMessage();

			CustomLogger.error(moduleName, loggingId, entityId, situationId, message);

			logger.error(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length));

			MDC.remove("logging_id");
			MDC.remove("classpath");
			MDC.remove("module_name");
			MDC.remove("entity_id");
			MDC.remove("situation_id");
		} else {
			MDC.put("logging_id", String.valueOf(loggingId));
			// SLF4J logs a trailing Throwable left over after the placeholders as the exception
			// with its stack trace, and callers here pass the caught exception last.
			logger.error(logResource.get(String.valueOf(loggingId)), params);
			MDC.remove("logging_id");
			MDC.remove("classpath");
		}
	}

	/**
	 * @param callingClass
	 * @param loggingId    Unique Logging number
	 * @param params       for audit ids in following order: moduleName, entityId,
	 *                     situationId, then the message arguments
	 */
	public static void warn(Class callingClass, int loggingId, Object... params) {
		MDC.put("classpath", callingClass.getCanonicalName());
		if (checkAudit(loggingId) && params.length >= 3) {

			String moduleName = params[0] == null ? "N/A" : String.valueOf(params[0]);
			String entityId = params[1] == null ? "N/A" : String.valueOf(params[1]);
			String situationId = params[2] == null ? "N/A" : String.valueOf(params[2]);
			String message = MessageFormatter
					.arrayFormat(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length))
					.getMessage();

			CustomLogger.warn(moduleName, loggingId, entityId, situationId, message);

			logger.warn(logResource.get(String.valueOf(loggingId)), Arrays.copyOfRange(params, 3, params.length));

			MDC.remove("logging_id");
			MDC.remove("classpath");
			MDC.remove("module_name");
			MDC.remove("entity_id");
			MDC.remove("situation_id");
		} else {
			MDC.put("logging_id", String.valueOf(loggingId));
			logger.warn(logResource.get(String.valueOf(loggingId)), params);
			MDC.remove("logging_id");
			MDC.remove("classpath");
		}
	}

	/**
	 * @param callingClass
	 * @param loggingId    Unique Logging number
	 * @param params       the message arguments
	 */
	public static void debug(Class callingClass, int loggingId, Object... params) {
		// Never audits, whatever the id.
		MDC.put("classpath", callingClass.getCanonicalName());
		MDC.put("logging_id", String.valueOf(loggingId));
		logger.debug(logResource.get(String.valueOf(loggingId)), params);
		MDC.remove("logging_id");
		MDC.remove("classpath");

	}

	/**
	 * @param callingClass
	 * @param params       the message, then its arguments
	 */
	public static void trace(Class callingClass, Object... params) {
		// With no message nothing is logged and the MDC is left unchanged.
		if ((params.length < 1) || (params[0] == null)) {

			return;
		}

		MDC.put("classpath", callingClass.getCanonicalName());

		// First param is the message, the rest are its arguments
		String message = String.valueOf(params[0]);

		logger.trace(message, Arrays.copyOfRange(params, 1, params.length));

		MDC.remove("classpath");
	}

}
