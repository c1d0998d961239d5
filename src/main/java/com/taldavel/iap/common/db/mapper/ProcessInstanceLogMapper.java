/*
 * Builds a ProcessInstanceLog from each row of a process-instance log query. JDBI v2 calls map
 * once per result row, and the ten columns go straight into the constructor.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProcessInstanceLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessInstanceLogMapper implements ResultSetMapper<ProcessInstanceLog> {

	@Override
	public ProcessInstanceLog map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Arguments follow the constructor's position order, so end_date comes before start_date.
		// A NULL integer column arrives as 0 through getInt.
		return new ProcessInstanceLog(rs.getInt("id"), rs.getString("processname"), rs.getString("processid"),
				rs.getInt("status"), rs.getInt("processinstanceid"), rs.getTimestamp("end_date"),
				rs.getTimestamp("start_date"), rs.getString("correlationkey"), rs.getString("processversion"),
				rs.getString("user_identity"));
	}

}
