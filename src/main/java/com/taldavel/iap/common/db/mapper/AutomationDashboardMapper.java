/*
 * Builds a slimmer AutomationDashboardData holding only processname, category_id and
 * sub_category_id, for queries that select just those three columns. NULL ids read as 0.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AutomationDashboardData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AutomationDashboardMapper implements
		ResultSetMapper<AutomationDashboardData> {

	@Override
	public AutomationDashboardData map(int index, ResultSet rs,
			StatementContext ctx) throws SQLException {
		return new AutomationDashboardData(rs.getString("processname"),
				rs.getInt("category_id"), rs.getInt("sub_category_id"));
	}

}
