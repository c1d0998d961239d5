/*
 * Maps a process variable row to a ProcessVariable and turns the variable_value SQL array into a
 * list of strings.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProcessVariable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessVariableMapper implements ResultSetMapper<ProcessVariable> {

	@Override
	public ProcessVariable map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

		// The cast to String[] needs variable_value to come back as a text array. Arrays.asList
		// wraps that array, so the list has a fixed size.
		return new ProcessVariable(rs.getString("process_id"), rs.getString("variable_name"),
				rs.getString("variable_type"), Arrays.asList((String[]) rs.getArray("variable_value").getArray()),
				rs.getBoolean("mandatory"));
	}
}
