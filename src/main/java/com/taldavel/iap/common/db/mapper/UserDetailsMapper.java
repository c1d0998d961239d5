/*
 * Builds a User from a row by reading only its user_name column, for queries that select nothing
 * else.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.User;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a row that holds only the user name.
 */
public class UserDetailsMapper implements ResultSetMapper<User> {

	@Override
	public User map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		return new User(rs.getString("user_name"));
	}
}
