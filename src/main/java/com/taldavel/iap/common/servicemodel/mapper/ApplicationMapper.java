/*
 * Turns each row of a JDBI v2 query result into an Application, reading columns by label and
 * passing them by position to its constructor.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Application;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ApplicationMapper implements ResultSetMapper<Application> {

	@Override
	public Application map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Argument order must match the Application constructor; a NULL health_check reads as 0
		// through getInt.
		return new Application(rs.getString("id"), rs.getString("name"),
				rs.getString("application_category"), 
				rs.getString("application_type"), rs.getString("build_number"),
				rs.getString("patch_number"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
