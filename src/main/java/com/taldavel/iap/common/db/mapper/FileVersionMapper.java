/*
 * Builds a FileVersion from the current row of a JDBI query by creating an empty instance and
 * handing each of five columns to its setter.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.io.FileVersion;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class FileVersionMapper implements ResultSetMapper<FileVersion> {

	@Override
	public FileVersion map(int i, ResultSet resultSet, StatementContext statementContext) throws SQLException {
		FileVersion version = new FileVersion();
		version.setId(resultSet.getString("id"));
		version.setCreated_by(resultSet.getString("created_by"));
		// created_date is read as a java.sql.Timestamp, so a SQL NULL stays null instead of taking
		// a default value.
		version.setCreated_date(resultSet.getTimestamp("created_date"));
		version.setRemarks(resultSet.getString("remarks"));
		version.setProcess_id(resultSet.getString("process_id"));
		return version;
	}
}
