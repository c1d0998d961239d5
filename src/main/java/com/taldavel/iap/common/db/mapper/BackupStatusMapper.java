/*
 * Maps one row to a BackupStatus, with backup_id read as a string. A NULL is_succeed becomes false
 * and so looks the same as a failed backup.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BackupStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BackupStatusMapper implements ResultSetMapper<BackupStatus> {

	@Override
	public BackupStatus map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		return new BackupStatus(rs.getString("backup_id"), rs.getString("backup_path"), rs.getString("backup_tables"), rs.getTimestamp("backup_date"), rs.getTimestamp("next_backup_date"), rs.getBoolean("is_succeed"));
	}

}
