/*
 * Maps each result row to a Software, reading buildnumber as an int and its build type, install
 * location, license and service pack as strings.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Software;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class SoftwareMapper implements ResultSetMapper<Software> {

	@Override
	public Software map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// getInt turns a NULL buildnumber or health_check into 0, so a build number of 0 may mean
		// none.
		return new Software(rs.getString("id"), rs.getInt("buildnumber"),
				rs.getString("buildtype"), rs.getString("installationlocation"), 
				rs.getString("licensetype"), rs.getString("servicepack"), rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
