/*
 * Archives and prunes old rows for one customer. startDBBackup reads the DBBackup settings and the
 * table list in backup_details.json, then takes a cutoff of local midnight minus the configured
 * interval. It exports each listed table's rows at or before that cutoff with PostgreSQL COPY into
 * per-schema files under a dated folder, then zips that folder. Those rows are deleted only if the
 * zip succeeds and delete_old_record is true. A BackupStatus row then records the archive path,
 * the exported tables, the run time, the next due time and the zip outcome.
 */
package com.taldavel.iap.common.dbbackup;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.BackupStatusAccessor;
import com.taldavel.iap.common.db.domain.BackupStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBBackupHelper {

	/**
	 * Opened when the instance is built. getBackupDetails closes it through its reader, so each
	 * instance can read the table list once. If the resource is absent this is null, and building
	 * the reader throws NullPointerException.
	 */
	private InputStream backupConfigFile = this.getClass().getClassLoader().getResourceAsStream("backup_details.json");
	/**
	 * Static, so every instance shares one accessor for writing BackupStatus rows.
	 */
	private static BackupStatusAccessor backupStatusAccessor = new BackupStatusAccessor();
	/**
	 * Null when the system property is unset; startDBBackup then roots backups under /opt/atom.
	 */
	private static final String JBOSS_HOME_DIR = System.getProperty("jboss.home.dir");
	private static final String DB_BACKUP_DIR = "/IAP/Backup/DB";
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	private static final String TABLE_NAME = "table_name";
	private static final String TABLES = "tables";

	/**
	 * Picks the statement prefix getQuery builds; both kinds share the same schema, table and
	 * cutoff clause.
	 */
	private enum Action {
		SELECT, DELETE
	}

	/**
	 * Expects a top-level object whose backup_tables array holds entries with a schema name and a
	 * tables array, each table carrying table_name and filter_column.
	 */
	private JSONObject getBackupDetails() throws IOException, ParseException {

		JSONParser jsonParser = new JSONParser();

		try (InputStreamReader reader = new InputStreamReader(backupConfigFile);) {
			return (JSONObject) jsonParser.parse(reader);
		}
	}

	/**
	 * Method to convert the interval in hour
	 * 
	 * @param interval
	 * @return
	 */
	public int getIntervalInHour(String interval) {

		logger.info("interval : {}", interval);
		// Returned when the unit letter is neither w nor d in either case.
		int defaultInterval = 2016;
		// The last character is the unit and the rest must be an integer. An empty string throws
		// StringIndexOutOfBoundsException, and a non-numeric prefix throws NumberFormatException.
		String lastLetter = interval.substring(interval.length() - 1);
		String intervalStr = interval.substring(0, interval.length() - 1);
		int inter = Integer.parseInt(intervalStr);

		// Example: 2w gives 2 * 7 * 24 = 336 hours, 30D gives 30 * 24 = 720 hours, and 12h falls
		// to the default.
		switch (lastLetter.toLowerCase()) {
		case "w":
			return inter * 7 * 24;
		case "d":
			return inter * 24;
		default:
			logger.info(
					"Please provide interval in correct format. Ex : 1w or 30d. Executing with default value : {}",
					defaultInterval);
			return defaultInterval;
		}
	}

	/**
	 * Method to get the date till which data needs to be backed up and cleaned:
	 * today at 00:00:00 minus the interval
	 * 
	 * @param intervalInHour
	 * @return
	 */
	private Timestamp getBackupFilterDate(int intervalInHour) {
		

		Date currentDate = new Date();

		Calendar cal = Calendar.getInstance();

		cal.setTime(currentDate);

		// Clearing the time fields pins the cutoff to the start of today, so every run on the same
		// day with the same interval gets the same cutoff. With 168 hours it becomes midnight
		// seven days earlier.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		cal.add(Calendar.HOUR, -intervalInHour);

		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Method to form select or delete query for the records
	 * 
	 * @param action
	 * @param schemaName
	 * @param table
	 * @param backupFilterDate
	 * @return
	 */
	private String getQuery(Action action, String schemaName, JSONObject table, Date backupFilterDate) {

		Timestamp backupFilterTimeStamp = new Timestamp(backupFilterDate.getTime());

		// A missing table_name or filter_column key yields null, which StringBuilder appends as
		// the text null.
		String tableName = (String) table.get(TABLE_NAME);
		String filterColumn = (String) table.get("filter_column");

		StringBuilder queryBuilder = new StringBuilder();

		if (action == Action.SELECT) {
			queryBuilder.append("SELECT * FROM ");
		} else if (action == Action.DELETE) {
			queryBuilder.append("DELETE FROM ");
		}

		queryBuilder.append(schemaName);
		queryBuilder.append(".");
		queryBuilder.append(tableName);
		// Selects rows whose filter column is at or before the cutoff. SELECT and DELETE share
		// this clause, so the delete uses the same cutoff as the export. The timestamp is inlined
		// in Timestamp.toString form, giving e.g. DELETE FROM acme.orders where created_on <=
		// '<cutoff>'.
		queryBuilder.append(" where ");
		queryBuilder.append(filterColumn);
		queryBuilder.append(" <= ");
		queryBuilder.append("'" + backupFilterTimeStamp + "'");

		return queryBuilder.toString();
	}

	private String createFolderForZipping(String date, String backupPath, String customerName) {
		String currentDate = getSimpleDateFormat(new Date());

		// The folder name is the lowercased customer plus the cutoff date and today's date, both
		// dd-MM-yyyy. A second run on the same day with the same cutoff therefore reuses the
		// folder and overwrites its files.
		String backupPathWithDate = backupPath + File.separator + customerName.toLowerCase() + "_postgres_backup_till_"
				+ date + "_on_" + currentDate;

		if (!(new File(backupPathWithDate).exists())) {
			boolean folderStructureMade = new File(backupPathWithDate).mkdirs();

			// A failed mkdirs is only logged, and the path is still returned.
			if (!folderStructureMade) {
				logger.error("Unable to make folder structure : {}", backupPathWithDate);
			}
		}
		return backupPathWithDate;
	}

	/**
	 * Method to take schema backup and write output to sql file in text format
	 * 
	 * @param query
	 * @param backupPathWithDate
	 * @param connection
	 * @param schema
	 * @param tableName
	 * @throws IOException
	 * @throws SQLException
	 */
	private void takeBackup(String query, String backupPathWithDate, Connection connection, String schema,
			String tableName) throws SQLException, IOException {
		// The cast requires the PostgreSQL driver's own connection object; anything else throws
		// ClassCastException.
		CopyManager copyManager = ((PGConnection) connection).getCopyAPI();

		if (!(new File(backupPathWithDate + File.separator + schema).exists())) {
			boolean schemaFolderMade = new File(backupPathWithDate + File.separator + schema).mkdirs();

			if (!schemaFolderMade) {
				logger.error("Unable to create folder for schema : {}", schema);
			}
		}
		// Each table lands in <folder>/<schema>/<table>.sql, and FileOutputStream truncates an
		// existing file of that name.
		String sqlFilePath = backupPathWithDate + File.separator + schema + File.separator + tableName + ".sql";
		StringBuilder copyCmdBuilder = new StringBuilder();
		copyCmdBuilder.append("COPY ");
		copyCmdBuilder.append("(");
		copyCmdBuilder.append(query);
		copyCmdBuilder.append(")");
		// COPY ( query ) TO STDOUT streams the query result from the server through the driver
		// into the file, so the file holds row data, not SQL statements.
		copyCmdBuilder.append(" TO STDOUT");

		try (OutputStream os = new FileOutputStream(new File(sqlFilePath));) {
			copyManager.copyOut(copyCmdBuilder.toString(), os);
		}

	}

	/**
	 * Returns the affected row count. The statement takes no parameters because getQuery inlines
	 * the cutoff.
	 */
	private int deleteBackedUpRecord(Connection connection, String query) throws SQLException {
		try (PreparedStatement st = connection.prepareStatement(query)) {
			int res = st.executeUpdate();
			return res;
		}
	}

	/**
	 * Method to get the next backup date as per the interval and provided time e.g.
	 * Interval : 1w, backup_time: 4:00 today : 10/10/2017 - next backup
	 * Date/timestamp = 17/10/2017 : 04:00
	 * 
	 * @param intervalInHour
	 * @param backupTime
	 * @return
	 */
	public Timestamp getNextBackupDate(int intervalInHour, Time backupTime) {

		// Only hour and minute are used; the date part of the Time from getBackupTime is ignored.
		int backupHour = backupTime.toLocalTime().getHour();
		int backupMin = backupTime.toLocalTime().getMinute();

		Date currentDate = new Date();

		Calendar cal = Calendar.getInstance();

		cal.setTime(currentDate);

		// Gives today at the configured time plus the interval. For example, 720 hours and 22:30
		// give 22:30 thirty days from today, whether or not today's 22:30 has passed.
		cal.set(Calendar.HOUR_OF_DAY, backupHour);
		cal.set(Calendar.MINUTE, backupMin);
		cal.set(Calendar.SECOND, 0);

		cal.add(Calendar.HOUR, intervalInHour);

		return new Timestamp(cal.getTimeInMillis());
	}

	/**
	 * Method to return the id of backup
	 * 
	 * @param backupFilterDate
	 * @return
	 */
	public String generateBackupId(Timestamp backupFilterDate, String customerName) {

		String date = getSimpleDateFormat(backupFilterDate);

		// For example, customer ACME gives acme_backup_ followed by the cutoff as dd-MM-yyyy.
		return customerName.toLowerCase() + "_backup_" + date;
	}

	private String getSimpleDateFormat(Date date) {

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		return sdf.format(date);
	}

	/**
	 * Method to form Time format of backup_time configured
	 * 
	 * @param backupTimeStr
	 * @return
	 * @throws java.text.ParseException
	 */
	public Time getBackupTime(String backupTimeStr) throws java.text.ParseException {

		// Parses HH:mm into a time on the epoch day in the default time zone; getNextBackupDate
		// reads back only its local hour and minute. Text that does not match throws
		// java.text.ParseException.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");

		Date date = format.parse(backupTimeStr);

		return new Time(date.getTime());
	}

	/**
	 * Method to start the backup process
	 * 
	 * @param customerName
	 * @param backupId
	 * @throws java.text.ParseException
	 * @throws ParseException
	 * @throws IOException
	 * @throws SQLException
	 */
	public void startDBBackup(String customerName, String backupId)
			throws IOException, ParseException, SQLException, java.text.ParseException {

		boolean backupFlag = false;
		// The customer folder is uppercased here, while createFolderForZipping lowercases the
		// dated subfolder. For example, acme writes under
		// .../IAP/Backup/DB/ACME/acme_postgres_backup_till_...
		String customerDir = "/" + customerName.toUpperCase();

		String backupPath = "/opt/atom" + DB_BACKUP_DIR + customerDir;

		if (null != JBOSS_HOME_DIR) {
			backupPath = JBOSS_HOME_DIR + DB_BACKUP_DIR + customerDir;
		}

		File backupFolder = new File(backupPath);

		if (!backupFolder.exists()) {
			boolean backupFolderMade = backupFolder.mkdirs();

			// Failure is only logged; the method goes on with this path.
			if (!backupFolderMade) {
				logger.error("Unable to make backup folder : {}", backupPath);
			}
		}

		// The DBBackup section must supply backup_interval, such as 1w or 30d, and backup_time as
		// HH:mm. Both go through String.valueOf, so a missing key becomes the text null and fails
		// parsing.
		JSONObject consoleConfig = getBackupConfig("DBBackup"); // Reading Db backup configuration
		String intervalStr = String.valueOf(consoleConfig.get("backup_interval"));
		int intervalInHour = getIntervalInHour(intervalStr);

		String backupTimeStr = String.valueOf(consoleConfig.get("backup_time"));
		Time backupTime = getBackupTime(backupTimeStr);

		
		

		// One connection serves every export and delete. The try-with-resources closes it after
		// the status is written, or when any step throws.
		try (Connection connection = JdbiHelper.getInstance().getDBI().open().getConnection()
				){
			
			if(null == connection) {
				logger.error("Connection is null here");
			}

			// Getting details about tables to be backed up
			JSONObject backupDetails = getBackupDetails();

			// The same cutoff drives the export queries, the deletes and the folder name.
			Timestamp backupFilterDate = getBackupFilterDate(intervalInHour);
			List<JSONObject> tablesWithSchema = (List<JSONObject>) backupDetails.get("backup_tables");
			String date = getSimpleDateFormat(backupFilterDate);

			String backupPathWithDate = createFolderForZipping(date, backupPath, customerName);

			// An exception from any table export propagates out, so that run does no zip, delete
			// or status insert.
			List<String> bkupTables = backupEachTable(tablesWithSchema, customerName, backupFilterDate,
					backupPathWithDate, connection);

			ZipUtils zipUtils = new ZipUtils();
			// Backslashes become forward slashes in the stored path, since File.separator is a
			// backslash on Windows.
			String zippedBackupFile = (backupPathWithDate + ".zip").replaceAll("\\\\", "/");

			if (zipUtils.getZipped(backupPathWithDate, zippedBackupFile)) {
				backupFlag = true;
				logger.info("Zip successful. Location : {}", zippedBackupFile);
			} else {
				logger.info("Unable to zip");
			}

			// Deletion depends on a successful zip, so rows are removed only after an archive of
			// them exists.
			if (backupFlag) {
				// Removing backed-up records
				removeDbEntry(tablesWithSchema, customerName, backupFilterDate, connection);
			}

			// Saving backup status
			Timestamp nextBackupDate = getNextBackupDate(intervalInHour, backupTime);
			BackupStatus backupStatus = new BackupStatus(backupId, zippedBackupFile, bkupTables.toString(),
					new Timestamp(new Date().getTime()), nextBackupDate, backupFlag);
			int insertResult = backupStatusAccessor.insertIntoBackupStatus(backupStatus, customerName);

			if (insertResult > 0) {
				logger.info("DB updated successfully");
			} else {
				logger.info("Unable to update db");
			}

		} 
	}

	/**
	 * Method to take backup of each table and returns the list of backed up tables
	 * 
	 * @param tablesWithSchema
	 * @param customerSchema
	 * @param backupFilterDate
	 * @param backupPathWithDate
	 * @param connection
	 * @return
	 * @throws IOException
	 * @throws SQLException
	 */
	private List<String> backupEachTable(List<JSONObject> tablesWithSchema, String customerSchema,
			Timestamp backupFilterDate, String backupPathWithDate, Connection connection)
			throws IOException, SQLException {

		// Holds schema.table names in processing order; startDBBackup stores them in the status
		// row.
		List<String> bkupTables = new ArrayList<>();

		// Taking backup
		for (JSONObject table_with_schema : tablesWithSchema) {

			String schema = (String) table_with_schema.get("schema");

			// customer_schema is a placeholder for the caller's own schema, here the customerName
			// passed in, so the same entry resolves to each customer's schema.
			if (schema.equals("customer_schema")) {
				List<JSONObject> tables = (List<JSONObject>) table_with_schema.get(TABLES);
				logger.info("customer tables : {}", tables);

				for (JSONObject table : tables) {

					String tableName = (String) table.get(TABLE_NAME);
					String selectQuery = getQuery(Action.SELECT, customerSchema, table, backupFilterDate);
					takeBackup(selectQuery, backupPathWithDate, connection, customerSchema, tableName);
					bkupTables.add(customerSchema + "." + tableName);
				}
				continue;
			}

			// Any other schema name is used as written.
			List<JSONObject> tables = (List<JSONObject>) table_with_schema.get(TABLES);
			logger.info("public tables : {}", tables);

			for (JSONObject table : tables) {
				String tableName = (String) table.get(TABLE_NAME);
				String selectQuery = getQuery(Action.SELECT, schema, table, backupFilterDate);
				takeBackup(selectQuery, backupPathWithDate, connection, schema, tableName);
				bkupTables.add(schema + "." + tableName);
			}
		}

		return bkupTables;
	}

	/**
	 * Method to remove the entry of backed up records
	 * 
	 * @param tablesWithSchema
	 * @param customerSchema
	 * @param backupFilterDate
	 * @param connection
	 * @throws SQLException
	 */
	private void removeDbEntry(List<JSONObject> tablesWithSchema, String customerSchema, Timestamp backupFilterDate,
			Connection connection) throws SQLException {

		for (JSONObject table_with_schema : tablesWithSchema) {

			String schema = (String) table_with_schema.get("schema");

			List<JSONObject> tables = (List<JSONObject>) table_with_schema.get(TABLES);

			// delete_old_record must be present and boolean: the cast throws NullPointerException
			// on a missing key and ClassCastException on other types. When it is false, the
			// queries are only logged and no rows are deleted.
			JSONObject configObj = getBackupConfig("DBBackup"); // Reading Db backup configuration

			boolean deleteRecord = (boolean) configObj.get("delete_old_record");
			logger.info("delete_old_record : {}", deleteRecord);

			// Same placeholder rule as backupEachTable, so the deletes hit the schemas the export
			// read.
			if (schema.equals("customer_schema")) {
				removeCustomerSchemaEntry(customerSchema, tables, backupFilterDate, deleteRecord, connection);
				continue;
			}

			logger.info("schema : {}", schema);

			for (JSONObject table : tables) {
				String deleteQuery = getQuery(Action.DELETE, schema, table, backupFilterDate);
				logger.info("deleteQuery : {}", deleteQuery);

				if (deleteRecord) {
					int deletedRows = deleteBackedUpRecord(connection, deleteQuery);

					logger.debug("No of rows deleted : {}", deletedRows);
					logger.debug("Schema : {}", schema);
					logger.debug("Table : {}", table.get(TABLE_NAME));
				}
			}
		}
	}

	/**
	 * Method to remove the entry of backed up records of customer schema
	 * 
	 * @param customerSchema
	 * @param tables
	 * @param backupFilterDate
	 * @param deleteRecord
	 * @param connection
	 * @throws SQLException
	 */
	private void removeCustomerSchemaEntry(String customerSchema, List<JSONObject> tables, Timestamp backupFilterDate,
			boolean deleteRecord, Connection connection) throws SQLException {

		// Mirrors the literal-schema loop in removeDbEntry, but puts the customer's schema name in
		// every query.
		logger.info("customer_schema : {}", customerSchema);

		for (JSONObject table : tables) {
			String deleteQuery = getQuery(Action.DELETE, customerSchema, table, backupFilterDate);
			logger.info("deleteQuery : {}", deleteQuery);

			if (deleteRecord) {
				int deletedRows = deleteBackedUpRecord(connection, deleteQuery);

				logger.debug("No of rows deleted : {}", deletedRows);
				logger.debug("Schema : {}", customerSchema);
				logger.debug("Table : {}", table.get(TABLE_NAME));
			}
		}
	}

	/**
	 * Delegates to ConfigManager; startDBBackup and removeDbEntry read the DBBackup section
	 * through it.
	 */
	public JSONObject getBackupConfig(String key) {
		return ConfigManager.getConfig(key);
	}

	public boolean isSchemaPresent(String schemaName) {
		// Schema names are lowercased on both sides, so the check ignores case; ACME matches acme.
		ArrayList<String> schemas = new ArrayList<>();

		try {
			try (Connection connection = JdbiHelper.getInstance().getDBI().open().getConnection();
					ResultSet rs = connection.getMetaData().getSchemas();) {
				while (rs.next()) {
					schemas.add(rs.getString(1).toLowerCase());
				}
			}
		} catch (SQLException e) {
			// On SQLException the method answers from whatever names were read before the error,
			// and returns false if none were, rather than throwing.
			logger.error("Unable to get connection. Error : {}", e);
		}

		return schemas.contains(schemaName.toLowerCase());
	}
}
