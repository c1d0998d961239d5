package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.User;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a row of the user lists: the user with its groups and location as text.
 */
public class UserListMapper implements ResultSetMapper<User> {

	@Override
	public User map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		return new User(rs.getLong("id"), rs.getString("user_name"), rs.getString("first_name"),
				rs.getString("last_name"), rs.getBoolean("is_active"), rs.getString("groups"),
				rs.getString("locations"), rs.getString("email"));
	}
}
