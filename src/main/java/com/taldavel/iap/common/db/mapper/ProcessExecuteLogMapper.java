/*
 * Maps a process execution log row into a ProcessExecuteLogDomain in one constructor call,
 * covering initiation time, container, user identity, situation, process id and name, execution
 * type and instance id.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProcessExecuteLogDomain;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessExecuteLogMapper implements ResultSetMapper<ProcessExecuteLogDomain> {

	@Override
	public ProcessExecuteLogDomain map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// id, processid and processinstanceid are read as longs and become 0 when NULL;
		// processparams stays the raw stored text.
		return new ProcessExecuteLogDomain(rs.getLong("id"),
				rs.getString("processparams"),
				rs.getTimestamp("timeofinitiation"), 
				rs.getString("containerid"),
				rs.getString("user_identity"),
                rs.getString("situation_id"),
                rs.getLong("processid"),
                rs.getString("processname"), 
                rs.getString("executiontype"),
                rs.getLong("processinstanceid"));
	}
}
