/*
 * Reads and writes backup status records for a named customer through a shared BackupStatusDao.
 * Each method first stores the customer name in Schema.customerName and only then calls the DAO,
 * so the DAO call runs with that customer set. The value is not cleared afterwards. A caught
 * SQLException is logged and the method returns 0 or null.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.dao.BackupStatusDao;
import com.taldavel.iap.common.db.domain.BackupStatus;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class BackupStatusAccessor {

	private BackupStatusDao dao;

	private static final Logger LOGGER = Logger.getLogger("BackupStatusAccessor");

	/**
	 * This is read once when the class initializes, so changing the log level at runtime does not
	 * switch these debug messages on or off.
	 */
	private final static boolean IS_DEBUG_ENABLED = LOGGER.isDebugEnabled();

	/**
	 * The constructor is public, so besides the Holder instance, each direct construction gets its
	 * own DAO.
	 */
	public BackupStatusAccessor() {
		if (IS_DEBUG_ENABLED) {
			LOGGER.debug("inside AutomationStatusAccessor constructor");
		}
		this.dao = JdbiHelper.getInstance().getDBI().onDemand(BackupStatusDao.class);
	}

	public static BackupStatusAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	private static class Holder {

		private static BackupStatusAccessor accessor = new BackupStatusAccessor();

		public static BackupStatusAccessor getAccessorInstance() {
			return accessor;
		}
	}

	public int insertIntoBackupStatus(final BackupStatus backupStatus, final String customerName) {
		int cnt = 0;
		// This must run before the DAO call, because the DAO relies on the customer name being set
		// first.
		Schema.customerName.set(customerName);
		if (IS_DEBUG_ENABLED) {
			LOGGER.debug(
					"Inside BackupStatusAccessor - " + "insertIntoBackupStatus method");
		}
		try {
			cnt = dao.insertIntoBackupStatus(backupStatus);
		} catch (SQLException e) {
			LOGGER.error(
					"Exception occurred inside " + "BackupStatusAccessor - insertIntoBackupStatus method ", e);
		}
		return cnt;
	}

	public BackupStatus getBackupDetails(final String backupId, final String customerName) {
		BackupStatus backupDetails = null;
		Schema.customerName.set(customerName);
		if (IS_DEBUG_ENABLED) {
			LOGGER.debug(
					"Inside BackupStatusAccessor - " + "getBackupStatusDetails method");
		}
		try {
			backupDetails = dao.getBackupDetails(backupId);
		} catch (SQLException e) {
			LOGGER.error(
					"Exception occurred inside " + "BackupStatusAccessor - getBackupStatusDetails method ", e);
		}
		// This is null when a SQLException was caught; otherwise it is whatever the DAO returned.
		return backupDetails;
	}

	public BackupStatus getLastBackupDetails(final String customerName) {
		BackupStatus backupDetails = null;
		Schema.customerName.set(customerName);
		if (IS_DEBUG_ENABLED) {
			LOGGER.debug(
					"Inside BackupStatusAccessor - " + "getLastBackupDetails method");
		}
		try {
			// No backup id is passed, so which record counts as last is decided inside the DAO for
			// the customer set above.
			backupDetails = dao.getLastBackupDetails();
		} catch (SQLException e) {
			LOGGER.error(
					"Exception occurred inside " + "BackupStatusAccessor - getLastBackupDetails method ", e);
		}
		return backupDetails;
	}

}
