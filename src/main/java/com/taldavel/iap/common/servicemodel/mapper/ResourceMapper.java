/*
 * Maps each query row to a Resource, reading allocation_units as a string rather than as a number.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Resource;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ResourceMapper implements ResultSetMapper<Resource> {

	@Override
	public Resource map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Every label must exist in the result, or the getter throws SQLException; a NULL
		// health_check reads as 0.
		return new Resource(rs.getString("id"), rs.getString("name"),
				rs.getString("allocation_units"), 
				rs.getString("resource_type"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
