/*
 * Checks that IAPLogger turns some logging ids into audit rows built from message templates. Also
 * checks that an IAPLogAppender set up by hand writes each log event over JDBC into the customer
 * schema's audit table. Both tests read the newest audit row back through AuditLogAccessor, on the
 * database that TestDatabase.create prepares once.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.MDC;

import com.taldavel.iap.common.commonutils.IAPLogAppender;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.AuditLogAccessor;
import com.taldavel.iap.common.db.accessor.BusinessServiceAccessor;
import com.taldavel.iap.common.db.domain.AuditLog;

/** Log templates, audit rows in the customer's schema, and the JDBC log appender. */
public class LoggingAndAuditTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void anAuditIdWritesATemplatedRowAndOtherIdsDoNot() {
		AuditLogAccessor audit = AuditLogAccessor.getInstance();
		// The actor is taken from the SLF4J MDC. It is set just around this call and removed
		// afterwards so later log calls do not carry it.
		MDC.put("actor", "peter");
		// The trailing arguments fill the template for id 8019. The null situation argument is
		// expected to be stored as N/A.
		IAPLogger.info(BusinessServiceAccessor.class, 8019, "Automation", "BS_Create", null, "Payroll", "visa01", "acme", 3);
		MDC.remove("actor");
		int logged = audit.getTotalCountByID();
		AuditLog row = audit.getAuditLogs(0, 1).get(0);
		assertEquals("8019", row.getLogging_id());
		assertEquals("N/A", row.getSituation_id());
		assertEquals("peter", row.getActor());
		assertEquals("Business service Payroll created (visa server visa01, customer acme, group 3)", row.getMessage());

		// An info call with another id and a debug call with id 8019 are both expected to write
		// nothing, so the audit count stays the same.
		IAPLogger.info(BusinessServiceAccessor.class, 2525, "Automation", "BS_Create", "N/A");
		IAPLogger.debug(BusinessServiceAccessor.class, 8019, "Automation", "BS_Create", "N/A");
		assertEquals(logged, audit.getTotalCountByID());
	}

	@Test
	public void theJdbcAppenderWritesEachEventAsConfigured() {
		JSONObject rdbms = ConfigManager.getConfig("atomrdbms");
		IAPLogAppender appender = new IAPLogAppender();
		appender.setDriver("org.postgresql.Driver");
		appender.setURL("jdbc:postgresql://" + rdbms.get("db.host") + ":" + rdbms.get("db.port") + "/" + rdbms.get("db.database"));
		appender.setUser((String) rdbms.get("db.username"));
		appender.setPassword((String) rdbms.get("db.password"));
		// A buffer size of 1 makes log4j's JDBC appender flush on every event, so the row is
		// written during the call.
		appender.setBufferSize(1);
		// The SQL is a layout pattern: MDC keys, the level and the message are filled in for each
		// event, and the level is cast to the audit_level type.
		appender.setSql("INSERT INTO " + TestDatabase.CUSTOMER + ".audit_logs (module_name, logging_id, level, message) "
				+ "VALUES ('%X{classpath}', '%X{logging_id}', CAST('%p' AS public.audit_level), '%m')");
		appender.activateOptions(); // as log4j's configurators do after setting the options
		Logger logger = Logger.getLogger("");
		logger.addAppender(appender);
		// The appender is removed and closed in finally, so it stays attached only for this one
		// call even if logging throws.
		try {
			IAPLogger.info(ConfigManager.class, 2965, "mailer");
		} finally {
			logger.removeAppender(appender);
			appender.close();
		}
		// Id 2965 with the argument mailer is expected to render as the missing-section message,
		// and the module name is the calling class.
		AuditLog row = AuditLogAccessor.getInstance().getAuditLogs(0, 1).get(0);
		assertEquals("2965", row.getLogging_id());
		assertEquals(ConfigManager.class.getName(), row.getModule_name());
		assertEquals("No config section named mailer", row.getMessage());
	}
}
