/*
 * Builds a UserFetchNotificationData from each result row, reading the camel-case columns
 * queryName, moduleName and isMandatory by name. JDBI calls map once per row, and a NULL
 * isMandatory reads as false.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.UserFetchNotificationData;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class UserFetchNotificationDataMapper implements ResultSetMapper<UserFetchNotificationData> {

	@Override
	public UserFetchNotificationData map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		return new UserFetchNotificationData(rs.getLong("id"), rs.getString("queryName"), rs.getString("moduleName"),
				rs.getString("query"), rs.getBoolean("isMandatory"));
	}
}
