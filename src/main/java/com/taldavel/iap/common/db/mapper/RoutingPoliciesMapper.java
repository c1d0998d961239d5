/*
 * Maps a route row to the smaller RoutingPoliciesDO. It reads 13 route columns, including
 * supportgroupcompany, the action with its url and parameters, the validity dates and isalways.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RoutingPoliciesDO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RoutingPoliciesMapper implements ResultSetMapper<RoutingPoliciesDO>{
	
	@Override
	public RoutingPoliciesDO map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Here url comes before action, and the dates come after parameters. The order follows
		// this constructor, not the order used by RouteDetailsMapper.
		return new RoutingPoliciesDO(rs.getLong("routedetailsid"), rs.getString("routename"), rs.getString("supportgroupname"), rs.getString("impact"),
				rs.getString("urgency"), rs.getString("supportgroupcompany"), rs.getString("url"), rs.getString("action"),
				rs.getString("parameters"),rs.getTimestamp("routestartdate"),rs.getTimestamp("routeenddate"), rs.getString("routedescription"), rs.getBoolean("isalways"));
	}
}
