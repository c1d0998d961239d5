/*
 * Maps a task log row to a TaskLog. Besides the raw time column, it passes a display string made
 * from that time by Util.getAutomationDateFormat with the flag set to true.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.db.domain.TaskLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class TaskLogMapper implements ResultSetMapper<TaskLog> {

	@Override
	public TaskLog map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// The time column is read twice: once as a Timestamp, and once as epoch milliseconds for
		// formatting. execution_time is read as a long.
		return new TaskLog(rs.getString("process_instance_id"), rs.getString("task_id"), rs.getTimestamp("time"),
				rs.getString("incoming_parameters"), rs.getString("outgoing_parameters"), rs.getString("node_name"),
				rs.getString("state"), rs.getString("message"), rs.getLong("execution_time"),
				Util.getAutomationDateFormat(rs.getTimestamp("time").getTime(), true), rs.getString("level"));
	}
}
