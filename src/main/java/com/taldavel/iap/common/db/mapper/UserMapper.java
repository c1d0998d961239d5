/*
 * Builds a full User from a user_data row, reading every column by name in the order the User
 * constructor expects.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.User;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a whole user_data row.
 */
public class UserMapper implements ResultSetMapper<User> {

	@Override
	public User map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// getLong yields 0 for SQL NULL, so wasNull right after it is what tells a missing
		// time-zone mapping from id 0; the check must follow this read before any other column is
		// read.
		Long locationTimeZoneMappingId = rs.getLong("location_time_zone_mapping_id");
		if (rs.wasNull()) {
			locationTimeZoneMappingId = null;
		}
		return new User(rs.getLong("id"), rs.getString("user_name"), rs.getString("first_name"),
				rs.getString("middle_name"), rs.getString("last_name"), rs.getString("title"), rs.getString("phone_1"),
				rs.getTimestamp("created_on"), rs.getString("created_by"), rs.getTimestamp("last_modified"),
				rs.getString("last_modified_by"), rs.getBoolean("is_active"),
				locationTimeZoneMappingId, rs.getString("phone_2"), rs.getString("password"),
				rs.getString("type"), rs.getString("email"), rs.getTimestamp("last_login"),
				rs.getString("country_code_1"), rs.getString("country_code_2"), rs.getString("page_name"));
	}
}
