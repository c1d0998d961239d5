/*
 * JDBI calls map once per result row; the row index and statement context are not used. The row
 * must carry columns named id, userId, notificationId, createdTime and modifiedTime, or getLong
 * and getTimestamp throw SQLException. NULL ids read as 0, while NULL timestamps stay null.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.UserNotification;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * This class will fetch the UserNotification data from the given resultset
 * 
 *
 */
public class UserNotificationMapper implements ResultSetMapper<UserNotification> {

	@Override
	public UserNotification map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

		UserNotification userNotificationBean = new UserNotification(rs.getLong("id"),
				rs.getLong("userId"), rs.getLong("notificationId"), rs.getTimestamp("createdTime"),
				rs.getTimestamp("modifiedTime"));

		return userNotificationBean;
	}
}
