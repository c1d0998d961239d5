/*
 * Collects the snake_case columns of a log analytics configuration row into a JSONObject keyed by
 * camelCase names and passes that map to the LogAnalyticsConfiguration constructor, so the keys
 * chosen here are the names that constructor receives.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.LogAnalyticsConfiguration;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class LogAnalyticsConfigurationMapper implements ResultSetMapper<LogAnalyticsConfiguration> {

	@Override
	public LogAnalyticsConfiguration map(int i, ResultSet resultSet, StatementContext statementContext) throws SQLException {
		// The json-simple JSONObject is a HashMap, so values are held boxed: id as a Long,
		// isActive as a Boolean and the rest as String or null.
		JSONObject parameters = new JSONObject();
		parameters.put("id", resultSet.getLong("id"));
		parameters.put("logSource", resultSet.getString("log_source"));
		parameters.put("entityName", resultSet.getString("entity_name"));		
		parameters.put("entityAddress", resultSet.getString("entity_address"));
		parameters.put("componentName", resultSet.getString("component_name"));
		parameters.put("logPath", resultSet.getString("log_path"));
		parameters.put("logFormat", resultSet.getString("log_format"));
		parameters.put("fieldName", resultSet.getString("field_name"));
		parameters.put("regexPattern", resultSet.getString("regex_pattern"));
		// A NULL is_active becomes false through getBoolean, so an inactive flag and a missing one
		// look the same.
		parameters.put("isActive", resultSet.getBoolean("is_active"));
		parameters.put("businessService", resultSet.getString("business_service"));
		return new LogAnalyticsConfiguration(parameters);
	}

}
