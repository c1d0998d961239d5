/*
 * Produces a Services for each row, passing first_detected and last_updated on as raw strings
 * rather than as dates.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Services;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ServicesMapper implements ResultSetMapper<Services> {

	@Override
	public Services map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// service_location takes the second constructor slot, after id; a NULL health_check
		// becomes 0.
		return new Services(rs.getString("id"), rs.getString("service_location"),
				rs.getString("first_detected"), rs.getString("last_updated"), rs.getString("category_name"), 
				rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
