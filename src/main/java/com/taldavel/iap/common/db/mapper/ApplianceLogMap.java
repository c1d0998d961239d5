/*
 * Builds an ApplianceLog from one result row by reading six columns by label. A NULL
 * process_instance_id or task_id arrives as 0, because getInt cannot return null.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ApplianceLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ApplianceLogMap implements ResultSetMapper<ApplianceLog> {
	@Override
	public ApplianceLog map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		return new ApplianceLog(rs.getLong("id"),
				rs.getInt("process_instance_id"), rs.getInt("task_id"),
				rs.getString("task_name"), rs.getString("status"),
				rs.getString("output"));
	}
}
