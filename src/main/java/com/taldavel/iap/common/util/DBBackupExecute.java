/*
 * Quartz job that reads a customer name and a backup id from the job's "parameters" entry and
 * passes them to DBBackupHelper to run one database backup.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.dbbackup.DBBackupHelper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quartz will not run two instances of this job detail at once, so a run still in progress holds
 * back the next firing of the same detail.
 */
@DisallowConcurrentExecution
public class DBBackupExecute implements Job {
	
	/**
	 * Key under which the job data holds a map with customer_name and backupId.
	 */
	public static final String PARAMETERS = "parameters";
    /**
     * The Logger.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Reads customer_name and backupId from the "parameters" map in the job data. Checked
     * exceptions from the backup are logged at error level and rethrown unchecked, so Quartz sees
     * those runs as failed.
     */
    public void execute(JobExecutionContext jExeCtx) {

    	JobDataMap dataMap = jExeCtx.getJobDetail().getJobDataMap();
        // Both values are cast to String, so they must be stored as strings or the cast fails.
        JSONObject formdataJSON= new JSONObject((Map) dataMap.get(PARAMETERS));
        String customer=(String) formdataJSON.get("customer_name");
        String backupId=(String) formdataJSON.get("backupId");     
    	logger.info("Executing backup");
    	// A new helper is made for each run, so no helper state carries between runs.
    	DBBackupHelper dbBackupHelper=new DBBackupHelper();
    	try {
			dbBackupHelper.startDBBackup(customer, backupId);
		} catch (IOException e) {
			logger.error("IOException while running scheduleDBBackup. ", e);
			throw new IllegalStateException("IOException while running scheduleDBBackup. ", e);
		} catch (ParseException e) {
			logger.error("ParseException while running scheduleDBBackup. ", e);
			throw new IllegalStateException("ParseException while running scheduleDBBackup. ", e);
		} catch (SQLException e) {
			logger.error("SQLException while running scheduleDBBackup. ", e);
			throw new IllegalStateException("SQLException while running scheduleDBBackup. ", e);
		} catch (java.text.ParseException e) {
			logger.error("java.text.ParseException while running scheduleDBBackup. ", e);
			throw new IllegalStateException("java.text.ParseException while running scheduleDBBackup. ", e);
		}
    	// Reached only when startDBBackup returns normally.
    	logger.debug("Process execution completed for backup id : {}",formdataJSON.get("backupId"));
        
    }
}
