/*
 * Turns each row of a user-to-customer link query into a UserCustomer by reading ten columns by
 * name. JDBC gives 0 or false for SQL NULL in the int, long and boolean columns, and null for
 * timestamps and strings.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.UserCustomer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class UserCustomerMapper implements ResultSetMapper<UserCustomer> {

	@Override
	public UserCustomer map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

		return new UserCustomer(rs.getLong("id"), rs.getInt("customer_id"), rs.getInt("user_id"),
				rs.getTimestamp("created_on"), rs.getString("created_by"), rs.getTimestamp("last_modified"),
				rs.getString("last_modified_by"), rs.getBoolean("is_active"), rs.getBoolean("default_org"),
				rs.getInt("refresh_interval"));
	}

}
