/*
 * Maps a session row to a UserSession in one constructor call. The row holds the user id, access
 * and refresh tokens, expiry time, audit fields and active flag.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.UserSession;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class SessionMapper implements ResultSetMapper<UserSession> {

    @Override
    public UserSession map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // expire_time is read as an int, so a NULL becomes 0. A NULL is_active becomes false.
        return new UserSession(rs.getLong("id"), rs.getLong("user_id"), rs.getString("access_token"), rs.getString("refresh_token"), rs.getInt("expire_time"), rs.getTimestamp("created_on"), rs.getString("created_by"), rs.getTimestamp("last_modified"), rs.getString("last_modified_by"), rs.getBoolean("is_active"));
    }
}
