/*
 * Checks that a scheduled per-customer database backup runs and does its work, using a test
 * database, a temporary server home and a DBBackup module config with old-row deletion on. The
 * setup seeds the cgi customer with two audit rows dated 2020 and one dated now. The test stores a
 * backup status whose next run is two seconds ahead, then registers the scheduler. It polls for a
 * newer status row and checks the zip it names, then counts the audit rows left. It sets the
 * Schema.customerName thread-local to cgi for that count and sets it back afterwards.
 */
package com.taldavel.iap.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.TestDatabase;
import com.taldavel.iap.common.db.accessor.AuditLogAccessor;
import com.taldavel.iap.common.db.accessor.BackupStatusAccessor;
import com.taldavel.iap.common.db.domain.BackupStatus;
import com.taldavel.iap.common.commonutils.Schema;

/** The scheduled per-customer database backup: COPY out, zip, delete old rows, record the run. */
public class DBBackupTest {

	/**
	 * Temporary directory used as jboss.home.dir; the backup path asserted in the test must lie
	 * under it.
	 */
	private static File home;

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
		home = Files.createTempDirectory("jboss").toFile();
		System.setProperty("jboss.home.dir", home.getPath());
		JSONObject backup = new JSONObject();
		backup.put("backup_interval", "1d");
		backup.put("backup_time", "04:00");
		backup.put("delete_old_record", true);
		// Daily at 04:00 with delete_old_record on; the test's final count of one row depends on
		// deletion being enabled.
		ConfigManager.getModuleConfig().put("DBBackup", backup);
		// The customer insert is guarded by not exists, so running again on the same database adds
		// no second cgi row; only the two 2020 rows are expected in the backup, and the now() row
		// must stay behind.
		TestDatabase.execute("insert into public.customer (name, domain, is_active) select 'cgi', 'cgi.example', true"
				+ " where not exists (select 1 from public.customer where name = 'cgi');"
				+ "insert into cgi.audit_logs (module_name, logging_id, level, message, timestamp) values"
				+ " ('Automation', '8019', 'INFO', 'an old entry', '2020-01-02 10:00:00'),"
				+ " ('Automation', '8019', 'INFO', 'another old entry', '2020-01-03 10:00:00'),"
				+ " ('Automation', '8019', 'INFO', 'a new entry', now())");
	}

	@Test
	public void aScheduledBackupZipsAndRemovesTheOldRows() throws Exception {
		BackupStatusAccessor statuses = BackupStatusAccessor.getInstance();
		// The seeded status row's next-backup time is two seconds ahead, so a run falls inside the
		// polling window rather than at 04:00.
		Timestamp soon = new Timestamp(System.currentTimeMillis() + 2000);
		statuses.insertIntoBackupStatus(new BackupStatus("cgi_backup_earlier", "NA", "NA", soon, soon, true), "cgi");

		new DBArchiveSchedulerServiceImpl().registerDBArchiveSchedule();

		BackupStatus done = null;
		// Polls at most 60 times at 500 ms (about 30 s), stopping once the latest row exists, is
		// not the seeded one and has a real path instead of "NA".
		for (int i = 0; i < 60 && (done == null || "NA".equals(done.getBackupPath()) || done.getBackupId().equals("cgi_backup_earlier")); i++) {
			Thread.sleep(500);
			done = statuses.getLastBackupDetails("cgi");
		}
		assertTrue(done.isSucceed());
		assertEquals("[cgi.audit_logs]", done.getBackupTables());
		assertTrue(done.getNextBackupDate().after(new Timestamp(System.currentTimeMillis())));
		try (ZipFile zip = new ZipFile(done.getBackupPath())) {
			// Backslashes are turned into forward slashes so a Windows temp path compares equal;
			// the customer folder is upper case (CGI).
			assertTrue(done.getBackupPath().startsWith(home.getPath().replace('\\', '/') + "/IAP/Backup/DB/CGI/cgi_postgres_backup_till_"));
			String copied = IOUtils.toString(zip.getInputStream(zip.getEntry("cgi/audit_logs.sql")), StandardCharsets.UTF_8);
			assertTrue(copied.contains("an old entry") && copied.contains("another old entry"));
			assertTrue(!copied.contains("a new entry"));
			// A single entry means audit_logs was the only table copied.
			assertEquals(1, Collections.list(zip.entries()).size());
		}
		// The accessor reads the schema from the thread-local, so it must point at cgi here; one
		// row, the new one, should remain after deletion.
		Schema.customerName.set("cgi");
		assertEquals(1, AuditLogAccessor.getInstance().getTotalCountByID());
		// Restored so other tests on this thread see the default customer.
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}
}
