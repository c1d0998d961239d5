/*
 * Maps one route row to a RouteDetails by passing 26 columns to its constructor by position. The
 * columns cover the validity dates, impact, urgency and optcat1 to optcat3, the support company,
 * group and organization, the action with its url and parameters, and audit and flag fields.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RouteDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RouteDetailsMapper implements ResultSetMapper<RouteDetails> {

	@Override
	public RouteDetails map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Order must match the constructor exactly. Many neighbouring arguments share a type, so
		// swapping two strings or ints still compiles. NULL id columns read as 0 and NULL flags as
		// false.
		return new RouteDetails(rs.getLong("routedetailsid"), rs.getString("customer"), rs.getInt("customerid"),
				rs.getString("routename"), rs.getString("routedescription"), rs.getTimestamp("routestartdate"),
				rs.getTimestamp("routeenddate"), rs.getString("impact"), rs.getString("urgency"),
				rs.getString("optcat1"), rs.getString("optcat2"), rs.getString("optcat3"),
				rs.getString("supportcompanyname"), rs.getInt("supportcompanyid"), rs.getString("supportgroupname"),
				rs.getInt("supportgroupid"), rs.getString("action"), rs.getString("url"), rs.getString("parameters"),
				rs.getTimestamp("rowcreatedtime"), rs.getTimestamp("rowmodifiedtime"), rs.getString("createdby"),
				rs.getString("modifiedby"), rs.getBoolean("isdeleted"), rs.getString("supportorganization"), rs.getBoolean("isalways"));
	}

}
