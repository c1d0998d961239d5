/*
 * Maps a full customer row to Customer, including the event_management, automation and analytics
 * flags and the chart_library value.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.Customer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CustomerMapper implements ResultSetMapper<Customer>{

	@Override
	public Customer map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		// Each boolean flag reads NULL as false, so a customer with no stored value gets that flag
		// false. A NULL location_id reads as 0.
		return new Customer((rs.getLong("id")), 
					rs.getString("name"),rs.getString("description"), rs.getString("domain"), 
					rs.getTimestamp("created_on"), rs.getString("created_by"), rs.getTimestamp("last_modified_on"), 
					rs.getString("last_modified_by"), rs.getBoolean("is_active") , rs.getLong("location_id") , rs.getBoolean("event_management"), rs.getBoolean("automation"),rs.getBoolean("analytics"),rs.getString("chart_library"));
	}
	
}
