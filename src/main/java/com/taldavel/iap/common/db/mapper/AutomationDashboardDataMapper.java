/*
 * Maps one dashboard row to an AutomationDashboardData through the full seventeen-argument
 * constructor, reading every column by label.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AutomationDashboardData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AutomationDashboardDataMapper implements
		ResultSetMapper<AutomationDashboardData> {
	@Override
	public AutomationDashboardData map(int index, ResultSet rs,
			StatementContext ctx) throws SQLException {

		// Integer columns such as manual_effort, bot_effort and recommended_workflow_id read NULL
		// as 0, so a sum over these objects counts missing effort as zero. A NULL process_end_time
		// stays null.
		return new AutomationDashboardData(rs.getLong("id"),
				rs.getString("processname"), rs.getString("processid"),
				rs.getInt("processinstanceid"), rs.getString("businessservice"),
				rs.getString("customer"), rs.getString("status"),
				rs.getInt("recommended_workflow_id"),
				rs.getTimestamp("process_start_time"),
				rs.getTimestamp("process_end_time"), rs.getInt("manual_effort"),
				rs.getInt("bot_effort"), rs.getInt("month"),
				rs.getString("month_year"), rs.getInt("category_id"),
				rs.getInt("sub_category_id"), rs.getString("process_initiator"));

	}
}
