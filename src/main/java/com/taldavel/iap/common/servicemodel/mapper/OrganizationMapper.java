/*
 * Turns each result row into an Organization from its tower, department, role and supportgroup
 * columns plus the id, base_element_id and health_check columns.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Organization;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class OrganizationMapper implements ResultSetMapper<Organization> {

	@Override
	public Organization map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Arguments follow constructor order; a NULL health_check becomes 0.
		return new Organization(rs.getString("id"), rs.getString("tower"),
				rs.getString("department"), rs.getString("role"), 
				rs.getString("supportgroup"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
