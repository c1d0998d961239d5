/*
 * Covers several separate accessors on the database that TestDatabase.create prepares. They are
 * admin and per-user notification queries, the audit log with paging, customer and active-user
 * filters and searches, log-analytics configurations and sync ranges, backup records, dynamic
 * widgets and the API hub. Each method writes rows and reads them back through the same accessor,
 * so later assertions in a method rely on earlier inserts. The audit test also seeds lookup, user
 * and session rows by SQL for the joins its queries use.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.AdminNotificationQueryAccessor;
import com.taldavel.iap.common.db.accessor.AuditLogAccessor;
import com.taldavel.iap.common.db.accessor.BackupStatusAccessor;
import com.taldavel.iap.common.db.accessor.DynamicWidgetAccessor;
import com.taldavel.iap.common.db.accessor.HubAccessor;
import com.taldavel.iap.common.db.accessor.LogAnalyticsConfigurationAccessor;
import com.taldavel.iap.common.db.accessor.LogSyncTimeRangeAccessor;
import com.taldavel.iap.common.db.accessor.UserNotificationQueryAccessor;
import com.taldavel.iap.common.db.domain.AdminNotification;
import com.taldavel.iap.common.db.domain.AuditLog;
import com.taldavel.iap.common.db.domain.BackupStatus;
import com.taldavel.iap.common.db.domain.DynamicWidget;
import com.taldavel.iap.common.db.domain.LogAnalyticsConfiguration;
import com.taldavel.iap.common.db.domain.UserFetchNotificationData;
import com.taldavel.iap.common.db.domain.UserNotification;

/** Notification queries, the audit log, log settings, backups, widgets and the API hub. */
public class NotificationsAuditAndSettingsTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
	}

	@Test
	public void notificationQueries() {
		AdminNotificationQueryAccessor admin = AdminNotificationQueryAccessor.getInstance();
		// setIsMandatory returns the notification itself, so it can be chained inside the
		// argument. Mandatory queries are listed by their query text and optional ones by name.
		AdminNotification outages = admin.insertQueryNotification(new AdminNotification("Outages", "EVM", "status = 'Down'").setIsMandatory(true));
		AdminNotification changes = admin.insertQueryNotification(new AdminNotification("Changes", "ITSM", "type = 'Change'"));
		// No creator is set on the notification, so the accessor is expected to fill in Admin.
		assertEquals("Admin", outages.getCreatedBy());
		assertEquals(Arrays.asList("status = 'Down'"), admin.listOfMandatoryNotificationQuery());
		assertEquals(Arrays.asList("Changes"), admin.listOfAllOptionalNotification().stream().map(UserFetchNotificationData::getQueryName).collect(Collectors.toList()));
		// updateQueryNotification returns the updated row, whose query now carries the extra
		// condition.
		assertEquals("type = 'Change' and risk = 'High'", admin.updateQueryNotification(changes.getId(), new AdminNotification("Changes", "ITSM", "type = 'Change' and risk = 'High'")).getQuery());

		UserNotificationQueryAccessor users = UserNotificationQueryAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// The mapping row links user 42 to the optional query, which then appears in that user's
		// list.
		users.saveUserNotificationData(new UserNotification(null, 42L, changes.getId(), now, now));
		assertEquals(Arrays.asList("Changes"), admin.listOfAllUSerNotificationQuery(42L).stream().map(UserFetchNotificationData::getQueryName).collect(Collectors.toList()));
		// Mappings are deleted by query id, which empties the user's list before the admin query
		// itself is removed.
		users.deleteUserNotificationDataByNotificationQueryId(changes.getId());
		assertTrue(admin.listOfAllUSerNotificationQuery(42L).isEmpty());
		admin.deleteNotificationQueryByAdmin(changes.getId());
		assertTrue(admin.listOfAllOptionalNotification().isEmpty());

		// Two reads in a row return the same value, so the first read is expected to fix a
		// timestamp that later reads return. After the update the stored time must not be earlier.
		long first = users.getUserLastNotifiedTimestamp(42L, "laurie");
		assertEquals(first, users.getUserLastNotifiedTimestamp(42L, "laurie"));
		users.updateLastNotifiedTimeByUserId(42L);
		assertTrue(users.getLastNotifiedTimeByUserId(42L) >= first);
	}

	@Test
	public void auditLog() throws Exception {
		AuditLogAccessor audit = AuditLogAccessor.getInstance();
		// The lookup row maps id 8019 to an entity type and action, which the audit listing
		// returns as Create. Only one of the two actors gets an active session, and the
		// active-user counts rely on that.
		TestDatabase.execute("insert into public.action_entity_type_lookup values ('8019', 'BusinessService', 'Create');"
				+ "insert into user_data (user_name, is_active) values ('peter', true);"
				+ "insert into user_session (user_id, is_active) select id, true from user_data where user_name = 'peter'");
		// Counts are compared with this starting value rather than zero because the table may
		// already hold rows.
		int logged = audit.getTotalCountByID();
		// Three rows for two actors. Only the second actor's row carries customer id 7, and the
		// others carry an empty customer id.
		for (String actor : new String[] { "peter", "nelson", "peter" }) {
			AuditLog entry = new AuditLog();
			entry.setModule_name("Automation");
			entry.setLogging_id("8019");
			entry.setLevel("INFO");
			entry.setEntity_id("BS_Create");
			entry.setSituation_id("N/A");
			entry.setActor(actor);
			entry.setSession_id_user_token("s1");
			entry.setSource_system("console");
			entry.setMessage("created " + actor);
			// All three rows share one fixed timestamp, which the day-bounded searches below must
			// contain.
			entry.setTimestamp(Timestamp.valueOf("2024-03-15 10:00:00"));
			entry.setCustomer_id(actor.equals("nelson") ? "7" : "");
			assertEquals(1, audit.auditLog(entry));
		}
		assertEquals(logged + 3, audit.getTotalCountByID());
		// The first page of two is expected to hold one row per actor, with the repeated actor's
		// message first.
		assertEquals(Arrays.asList("created peter", "created nelson"), audit.getAuditLogs(0, 2).stream().map(AuditLog::getMessage).collect(Collectors.toList()));
		assertEquals("Create", audit.getAuditLogs(0, 1).get(0).getAction());
		// The customer filters use id 7, which only one row carries, so both the count and the
		// page return that single row.
		assertEquals(1, audit.getTotalCountByIDByCusId("7"));
		assertEquals("nelson", audit.getAuditLogsByCusId(0, 10, "7").get(0).getActor());
		// Active-user queries are expected to count only rows whose actor has an active session,
		// which here are the two rows of the repeated actor.
		assertEquals(2, audit.getTotalActiveUserLogsCountByID());
		assertEquals(2, audit.getAuditLogsByActors(0, 10).size());
		// Search bounds are text in month/day/year hour:minute:second form, spanning the whole day
		// of the fixed timestamp.
		String from = "03/15/2024 00:00:00", to = "03/15/2024 23:59:59";
		// Search arguments are LIKE patterns in which % matches anything. Lower-case patterns and
		// the upper-case actor below still match the stored mixed-case values, so matching is
		// expected to ignore case.
		assertEquals(1, audit.getTotalCountBySearch("auto%", "%", "%", "%", "nel%", "%", "%", "%", "%", "business%", from, to));
		assertEquals(1, audit.getAuditLogsBySearch(0, 10, "%", "%", "%", "%", "NELSON", "%", "%", "%", "%", "%", from, to).size());
		assertEquals(1, audit.getTotalCountBySearchByCusId("%", "%", "%", "%", "%", "%", "%", "%", "%", "%", from, to, "7"));
		assertEquals(1, audit.getAuditLogsBySearchByCusId(0, 10, "%", "%", "%", "%", "%", "%", "%", "%", "%", "%", from, to, "7").size());
		assertEquals(2, audit.getTotalActiveUserLogsCountBySearch("%", "%", "%", "%", "pet%", "%", "%", "%", "%", "%", from, to));
		assertEquals(2, audit.getAuditLogsByActiveUsersSearch(0, 10, "%", "%", "%", "%", "%", "%", "%", "%", "%", "%", from, to).size());
		// The following day, and a window in a later year, both match nothing.
		assertEquals(0, audit.getTotalCountBySearch("%", "%", "%", "%", "%", "%", "%", "%", "%", "%", "03/16/2024 00:00:00", "03/16/2024 23:59:59"));
		assertEquals(0, audit.getTotalCountBySearch("%", "%", "%", "%", "%", "%", "%", "%", "%", "%", "01/01/2025 00:00:00", "12/31/2025 23:59:59"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void logSettings() {
		LogAnalyticsConfigurationAccessor logs = LogAnalyticsConfigurationAccessor.getInstance();
		JSONObject values = new JSONObject();
		values.put("logSource", "file");
		values.put("entityName", "web01");
		values.put("entityAddress", "10.0.0.1");
		values.put("componentName", "nginx");
		values.put("logPath", "/var/log/nginx/error.log");
		values.put("logFormat", "text");
		values.put("fieldName", "status");
		values.put("regexPattern", "\\d{3}");
		values.put("businessService", "shop");
		values.put("isActive", true);
		// The configuration is built from the JSON map. The first save returns true and the second
		// returns false, so saving an identical configuration again is refused.
		LogAnalyticsConfiguration status = new LogAnalyticsConfiguration(values);
		assertTrue(logs.saveConfiguration(status));
		assertFalse(logs.saveConfiguration(status));
		assertTrue(logs.exists(status));
		// Changing only the business service makes a distinct configuration, which saves.
		values.put("businessService", "blog");
		assertTrue(logs.saveConfiguration(new LogAnalyticsConfiguration(values)));
		// Saving the read-back configuration with a new path returns true and changes the path for
		// shop only, while blog keeps the error log path.
		LogAnalyticsConfiguration stored = logs.getAllConfigurations("shop").get(0);
		stored.setLogPath("/var/log/nginx/access.log");
		assertTrue(logs.saveConfiguration(stored));
		assertEquals("/var/log/nginx/access.log", logs.getActiveConfigurations("shop").get(0).getLogPath());
		assertEquals("/var/log/nginx/error.log", logs.getActiveConfigurations("blog").get(0).getLogPath());
		// Inactivating takes the row out of the active lookups and activating brings it back.
		// Deleting it leaves getAllConfigurations empty for shop.
		assertTrue(logs.inactivateConfiguration(stored));
		assertTrue(logs.getActiveConfigurations("shop").isEmpty());
		assertFalse(logs.existsInActive(stored));
		assertEquals(1, logs.getInactiveConfigurations("shop").size());
		assertTrue(logs.activateConfiguration(stored));
		assertTrue(logs.existsInActive(stored));
		assertTrue(logs.deleteConfiguration(stored));
		assertTrue(logs.getAllConfigurations("shop").isEmpty());

		LogSyncTimeRangeAccessor sync = LogSyncTimeRangeAccessor.getInstance();
		// A user with no stored range gets 20. The insert sets 45, and the update sets 60, which
		// is read as the first of all stored fields.
		assertEquals(20, sync.getTimeRange("russ"));
		sync.insertTimeRange("russ", 45);
		assertEquals(45, sync.getTimeRange("russ"));
		sync.updateTimeRange("russ", 60);
		assertEquals(60, sync.getAllFields().get(0).getTime_range());
		// deleteUser returns true only when a row was removed, so the second delete returns false.
		assertTrue(sync.deleteUser("russ"));
		assertFalse(sync.deleteUser("russ"));
	}

	@Test
	public void backupsWidgetsAndHub() {
		BackupStatusAccessor backups = BackupStatusAccessor.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Rows go into the schema named by the second argument. The later insert, marked
		// unsuccessful, is the one getLastBackupDetails returns.
		backups.insertIntoBackupStatus(new BackupStatus("b1", "/backups/b1", "user_data", now, now, true), TestDatabase.CUSTOMER);
		backups.insertIntoBackupStatus(new BackupStatus("b2", "/backups/b2", "atom_settings", now, now, false), TestDatabase.CUSTOMER);
		assertEquals("/backups/b1", backups.getBackupDetails("b1", TestDatabase.CUSTOMER).getBackupPath());
		assertEquals("b2", backups.getLastBackupDetails(TestDatabase.CUSTOMER).getBackupId());
		assertFalse(backups.getLastBackupDetails(TestDatabase.CUSTOMER).isSucceed());

		DynamicWidgetAccessor widgets = DynamicWidgetAccessor.getInstance();
		// getWidgetList filters on the eighth argument. getDependencyList returns the ninth
		// argument of each widget, sorted here before the check.
		widgets.insert("cpu", "CPU", "com.example.Cpu", now, "admin", "Metrics", "chart", "acme", "metrics-lib", "{}", "{}", "jar-1");
		widgets.insert("mem", "Memory", "com.example.Mem", now, "admin", "Metrics", "chart", "other", "mem-lib", "{}", "{}", "jar-2");
		DynamicWidget cpu = widgets.getWidgetList("acme").get(0);
		assertEquals("com.example.Cpu", cpu.getWidgetClass());
		assertEquals("jar-1", cpu.getJarRefId());
		assertEquals(Arrays.asList("mem-lib", "metrics-lib"), widgets.getDependencyList().stream().sorted().collect(Collectors.toList()));

		HubAccessor hub = HubAccessor.getInstance();
		// Existence is checked per name and version pair. Two versions of one name give a single
		// API name and the versions 1 and 2.
		assertFalse(hub.getApiExistance("tickets", 1));
		hub.insertApi("tickets", 1, "/api/v1/tickets", "{\"openapi\":\"3.0\"}");
		hub.insertApi("tickets", 2, "/api/v2/tickets", "{}");
		assertTrue(hub.getApiExistance("tickets", 1));
		assertEquals(Arrays.asList("tickets"), hub.getAllApiName());
		assertEquals(Arrays.asList(1, 2), hub.getApiVersionForApiName("tickets").stream().sorted().collect(Collectors.toList()));
		// updateAPI takes the definition, URI, name and version in that order, and the new URI and
		// definition are read back for version 1.
		hub.updateAPI("{\"openapi\":\"3.1\"}", "/api/v1/tickets2", "tickets", 1);
		assertEquals("/api/v1/tickets2", hub.getURIForApi("tickets", 1));
		assertEquals("{\"openapi\":\"3.1\"}", hub.getDefinationFotApi("tickets", 1));
	}
}
