/*
 * Turns one heartbeat row into a HeartBeat through a single positional constructor call, so the
 * order of the reads must follow the constructor's parameter order.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.HeartBeat;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class HeartBeatMapper implements ResultSetMapper <HeartBeat> {

	@Override
	public HeartBeat map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// comp_id and action use getInt and getBoolean, so NULL there arrives as 0 and false;
		// monitor_time is read as text while timestamp is a Timestamp.
		return new HeartBeat(rs.getInt("comp_id"),rs.getString("host"),rs.getString("component"),
				rs.getString("customer_name"),rs.getString("business_service"),rs.getString("kpi_name"),
				rs.getString("kpi_value"),rs.getString("monitor_time"),
				rs.getTimestamp("timestamp"),rs.getString("status"),rs.getBoolean("action"));
    }

}
