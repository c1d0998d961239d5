/*
 * Schedules and cancels one-time Quartz jobs that run DBBackupExecute for a single database
 * backup. schedule takes a map holding customer_name and schedule_on and generates a backup id
 * from them. It fires the job at schedule_on, or, when that time has passed, at a next backup date
 * worked out from the DBBackup configuration, which it also records as a BackupStatus row.
 * unschedule rebuilds the same job and group names from a backupId in JSON text and deletes that
 * job. Both methods reach the scheduler through a fresh StdSchedulerFactory.
 */
package com.taldavel.iap.common.helper;

import com.taldavel.iap.common.db.accessor.BackupStatusAccessor;
import com.taldavel.iap.common.db.domain.BackupStatus;
import com.taldavel.iap.common.dbbackup.DBBackupHelper;
import com.taldavel.iap.common.exp.ApplicationException;
import com.taldavel.iap.common.util.DBBackupExecute;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * This Class is to schedule Database Job
 */
public class DBBackupScheduleHelper {

	/**
	 * Log output from this class is written under the logger name ProcessSchedulerHelper, so log
	 * configuration must use that name rather than the class name.
	 */
	private static final Logger LOGGER = Logger.getLogger("ProcessSchedulerHelper");
	/**
	 * Captured once per instance and used only to label the scheduling log lines.
	 */
	private final TimeZone tZone = TimeZone.getDefault();
	private DBBackupHelper dbBackupHelper = new DBBackupHelper();
	/**
	 * Static, so one accessor is shared by every instance of this helper.
	 */
	private static BackupStatusAccessor backupStatusAccessor = new BackupStatusAccessor();

	/**
	 * Expects JSON text such as {"backupId":"B1"}, which maps to job B1Job in group B1Group.
	 * Malformed JSON and a missing backupId key both raise an exception in the try block, so they
	 * return false instead of throwing.
	 */
	public boolean unschedule(String data) {
		try {
			JSONParser parser = new JSONParser();
			JSONObject formdataJSON = (JSONObject) parser.parse(data);
			String processId = formdataJSON.get("backupId").toString();
			// The Job and Group suffixes must match the ones schedule appends, or the lookup finds
			// nothing.
			String jobid = new StringBuilder(processId).append("Job").toString();
			String groupname = new StringBuilder(processId).append("Group").toString();

			return unschedule(jobid, groupname);
		} catch (Exception ex) {
			LOGGER.error("Exception occured in unschedule method, due to {}", ex);
			return false;
		}
	}

	/**
	 * Returns true whenever the scheduler call does not throw, including when no job had that key,
	 * because the result of deleteJob is not checked.
	 */
	private boolean unschedule(String jobid, String groupname) {
		try {
			JobKey jobKey = JobKey.jobKey(jobid, groupname);
			SchedulerFactory schFactory = new StdSchedulerFactory();
			Scheduler sched = schFactory.getScheduler();
			sched.deleteJob(jobKey);
			return true;
		} catch (SchedulerException she) {
			LOGGER.error("Exception occured in unschedule method, due to {}", she);
			return false;
		}
	}

	/**
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	public boolean schedule(Map<String, Object> data) throws ApplicationException {
		// data is modified: backupId is added to it, and the same map is stored in the job's data
		// map. A null schedule_on raises ApplicationException to the caller, while scheduler and
		// parse failures become a false result.
		LOGGER.info("Into Schedule Method " + data);

		// String.valueOf turns a missing customer_name into the text "null" rather than null, so
		// generateBackupId and the insert receive that text.
		String customerName = String.valueOf(data.get("customer_name"));
		LOGGER.info("Customer Name " + customerName);

		// Used only for log lines; hh with a gives 12-hour clock times such as 03/04/2024 02:30
		// PM.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		try {
			// A schedule_on value that is not a Timestamp throws ClassCastException, which is not
			// caught here and reaches the caller.
			Timestamp startDt = (Timestamp) data.get("schedule_on");

			if (startDt == null) {
				throw new ApplicationException("Schedule Date is mandatory", 1);
			}
			LOGGER.info("Schedule date : " + startDt);

			// Generate Backup ID
			String backupId = dbBackupHelper.generateBackupId(startDt, customerName);
			// Every Quartz name comes from the backup id by suffix. For example, id B1 gives job
			// B1Job, group B1Group and trigger B1Trigger.
			String jobid = new StringBuilder(backupId).append("Job").toString();
			String groupname = new StringBuilder(backupId).append("Group").toString();
			String triggerid = new StringBuilder(backupId).append("Trigger").toString();

			LOGGER.info("jobid : " + jobid);
			LOGGER.info("groupname : " + groupname);
			LOGGER.info("triggerid : " + triggerid);

			// Quartz creates a DBBackupExecute instance when the trigger fires and passes it this
			// job's data map.
			JobDetail job = JobBuilder.newJob(DBBackupExecute.class).withIdentity(jobid, groupname).build();
			Timestamp currentDate = new Timestamp(System.currentTimeMillis());

			LOGGER.info("Start Date : " + dateFormat.format(startDt));
			LOGGER.info("Current Date : " + dateFormat.format(currentDate));
			LOGGER.info("Start Date Before Current Date : " + startDt.before(currentDate));

			Trigger trigger;
			// A start time strictly earlier than the current millisecond is not run late; it is
			// moved to the next backup date from configuration. An equal timestamp takes the else
			// branch.
			if (startDt.before(currentDate)) {

				JSONObject jsonObject = dbBackupHelper.getBackupConfig("DBBackup");
				LOGGER.info("Backup object : " + jsonObject);
				String bkupIntervalStr = (String) jsonObject.get("backup_interval");
				String bkupTimeStr = (String) jsonObject.get("backup_time");

				LOGGER.info("bkupIntervalStr : " + bkupIntervalStr);
				LOGGER.info("bkupTimeStr : " + bkupTimeStr);

				// Interval and time of day from the DBBackup configuration are combined into the
				// next backup date. A ParseException from these helper calls ends the method with
				// false.
				int bkupIntervalInHour = dbBackupHelper.getIntervalInHour(bkupIntervalStr);
				Time backupTime = dbBackupHelper.getBackupTime(bkupTimeStr);
				Timestamp nextBackupDate = dbBackupHelper.getNextBackupDate(bkupIntervalInHour, backupTime);

				// Update nextbackup_date in the DB
				BackupStatus backupStatus = new BackupStatus(backupId, "NA", "NA",
						new Timestamp((new java.util.Date()).getTime()), nextBackupDate, false);
				// The row stores "NA" placeholders, the creation time and the computed next date.
				// A non-positive insert result is only logged, and scheduling continues either
				// way.
				int insertResult = backupStatusAccessor.insertIntoBackupStatus(backupStatus, customerName);

				if (insertResult > 0) {
					LOGGER.info("DB updated successfully");
				} else {
					LOGGER.info("Unable to update db");
				}

				LOGGER.info("Start date and time should be greater than current Appliance Time ["
						+ dateFormat.format(new Timestamp(System.currentTimeMillis())) + "]");
				LOGGER.info("Scheduling next backup at : [" + nextBackupDate + "]");
				// With no schedule builder, the trigger fires once at nextBackupDate and does not
				// repeat.
				trigger = TriggerBuilder.newTrigger().withIdentity(triggerid, groupname).startAt(nextBackupDate)
						.forJob(jobid, groupname).build();
				LOGGER.info("Scheduling (One-Time) process [" + backupId + "] in timezone  [" + tZone.getDisplayName()
						+ "] at " + new Date(nextBackupDate.getTime()));

			} else {
				// Future start times fire once at startDt, and no BackupStatus row is written on
				// this path.
				trigger = TriggerBuilder.newTrigger().withIdentity(triggerid, groupname).startAt(startDt)
						.forJob(jobid, groupname).build();
				LOGGER.info("Scheduling (One-Time) process [" + backupId + "] in timezone  [" + tZone.getDisplayName()
						+ "] at " + new Date(startDt.getTime()));
			}
			TriggerKey triggerKey = trigger.getKey();
			// The caller's map now also carries backupId, which the running job reads from the
			// parameters entry.
			data.put("backupId", backupId);
			job.getJobDataMap().put("parameters", data);

			SchedulerFactory schFactory = new StdSchedulerFactory();
			Scheduler sch = schFactory.getScheduler();

			// scheduleJob rejects a trigger key that already exists, so an earlier trigger for the
			// same backup id is removed first to let it be scheduled again.
			if (sch.checkExists(triggerKey)) {
				sch.unscheduleJob(triggerKey);
			}

			// The scheduler must be started for any trigger to fire. It is started here before the
			// new job is added.
			sch.start();
			sch.scheduleJob(job, trigger);

			return true;
		} catch (SchedulerException e) {
			LOGGER.error("Scheduler Exception occurred in schedule method, due to {}", e);
			return false;
		} catch (ParseException pe) {
			LOGGER.error("Parse Exception occurred in schedule method, due to {}", pe);
			return false;
		}
	}
}
