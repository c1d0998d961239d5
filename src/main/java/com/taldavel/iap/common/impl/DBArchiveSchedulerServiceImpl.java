/*
 * Registers a database backup schedule for each customer. When the DBBackup configuration is
 * empty, nothing is scheduled. Otherwise, each customer name whose schema exists gets a start time
 * taken from its last BackupStatus record, or the current time if there is none. That start time
 * and the name are passed to DBBackupScheduleHelper.schedule. A failure for one customer is logged
 * and the loop moves on. Every path returns a new, empty Object.
 */
package com.taldavel.iap.common.impl;

import com.taldavel.iap.common.db.accessor.BackupStatusAccessor;
import com.taldavel.iap.common.db.accessor.CustomerAccessor;
import com.taldavel.iap.common.db.domain.BackupStatus;
import com.taldavel.iap.common.dbbackup.DBBackupHelper;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.helper.DBBackupScheduleHelper;
import com.taldavel.iap.common.intf.DBArchiveSchedulerService;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBArchiveSchedulerServiceImpl implements DBArchiveSchedulerService {

	/**
	 * Static accessors are shared by all instances, while the two helpers are created per
	 * instance.
	 */
	private static BackupStatusAccessor backupStatusAccessor = new BackupStatusAccessor();
	private static CustomerAccessor customerAccessor = new CustomerAccessor();
	private DBBackupScheduleHelper dbBackupScheduleHelper = new DBBackupScheduleHelper();
	private DBBackupHelper dbBackupHelper = new DBBackupHelper();

	private static final Logger LOGGER = LoggerFactory.getLogger(DBArchiveSchedulerServiceImpl.class);

	/**
	 * This method is used to register customer wise schedule for data archive
	 */
	@Override
	public Object registerDBArchiveSchedule() {
		JSONObject jsonObject = dbBackupHelper.getBackupConfig("DBBackup");
		LOGGER.info("Backup object : {}", jsonObject);

		// An empty configuration object means backups are not set up, so no customer is scheduled.
		if (jsonObject.size() == 0) {
			LOGGER.info("**** Data archive is not configured in IAP ****");
			return new Object();
		}

		// Retrieve customer names to prepare the customer list
		List<String> customers = customerAccessor.getCustomerNames();
		// An empty customer list falls through to the empty return without scheduling anything.
		for (String customerName : customers) {

			// Checking for schema present
			if (dbBackupHelper.isSchemaPresent(customerName)) {
				LOGGER.info("Registering database backup schedule for : {}", customerName);
				BackupStatus lastBackupStatus = backupStatusAccessor.getLastBackupDetails(customerName);

				Timestamp nextBackupDate;
				// The stored next backup date may already be in the past. schedule then computes a
				// fresh date from configuration and does not fire immediately.
				if (null != lastBackupStatus) {
					nextBackupDate = lastBackupStatus.getNextBackupDate();
				} else {
					// The current time is taken before schedule reads its own current time, so it
					// almost always counts as past there and takes the configuration-based path.
					nextBackupDate = new Timestamp((new Date()).getTime());
				}

				LOGGER.info("nextBackupDate : {}", nextBackupDate);
				Map<String, Object> backupMap = new HashMap<String, Object>();
				backupMap.put("schedule_on", nextBackupDate);
				backupMap.put("customer_name", customerName);

				LOGGER.info("Scheduled on : {}", backupMap.get("schedule_on"));
				try {
					// A false result or an ApplicationException is logged for this customer only;
					// the remaining customers are still scheduled.
					if (!dbBackupScheduleHelper.schedule(backupMap)) {
						LOGGER.error("Unable to schedule backup for : {}", customerName);
					}
				} catch (ApplicationException e) {
					LOGGER.error("Unable to schedule backup for : {}", customerName, e);
				}

			} else {
				LOGGER.warn("Database has no schema entry for customer : {}", customerName);
			}
		}

		return new Object();
	}

}
