/*
 * Reads only the userid and query columns of each row into an AdminNotification. JDBI calls map
 * once per row, and a NULL userid becomes 0.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AdminNotification;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class UserOptionalQueryMapper implements ResultSetMapper<AdminNotification> {

	@Override
	public AdminNotification map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		
		return new AdminNotification(rs.getLong("userid"), rs.getString("query"));
	}
}
