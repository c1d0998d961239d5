package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.BackupStatus;
import com.taldavel.iap.common.db.mapper.BackupStatusMapper;

import java.sql.SQLException;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * This interface interacts with backup_status table in database.
 *
 */
public interface BackupStatusDao {

	/**
	 * This method inserts backup status details into backup_status table.
	 * 
	 * @param backupStatus
	 *            details
	 * @return Integer. Success code
	 * @throws SQLException
	 *             on database error
	 */
	@SqlUpdate("insert into :schema.backup_status(backup_id,backup_path,backup_tables,backup_date,next_backup_date,is_succeed)"
			+ "values(:bs.backupId,:bs.backupPath,:bs.backupTables,:bs.backupDate,:bs.nextBackupDate,:bs.succeed)")
	public Integer insertIntoBackupStatus(@BindBean("bs") BackupStatus backupStatus) throws SQLException;

	

	/**
	 * This method fetches backup_data details based on backupId from table.
	 * 
	 * @param backupId
	 * @return backup status details.
	 * @throws SQLException
	 *             on database error
	 */
	@SqlQuery("select * from :schema.backup_status where backup_id=:backup_id")
	@RegisterMapper(BackupStatusMapper.class)
	public BackupStatus getBackupDetails(@Bind("backup_id") String backupId) throws SQLException;

	/**
	 * Takes the highest id as the latest backup. Returns null when backup_status is empty.
	 */
	@SqlQuery("select * from :schema.backup_status ORDER BY id DESC LIMIT 1")
	@RegisterMapper(BackupStatusMapper.class)
	public BackupStatus getLastBackupDetails() throws SQLException;
}
