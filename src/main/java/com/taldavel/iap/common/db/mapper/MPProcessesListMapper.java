/*
 * Gathers a process list row into a camelCase-keyed JSONObject and builds an MPProcesses from it;
 * unlike the full process mapper it carries organization, category and subCategory as names rather
 * than ids, and reads no id or timestamps.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPProcesses;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPProcessesListMapper implements ResultSetMapper <MPProcesses> {

	@Override
	public MPProcesses map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		JSONObject parameters = new JSONObject();
		parameters.put("name", rs.getString("name"));
		parameters.put("description", rs.getString("description"));
		parameters.put("organization", rs.getString("organization"));
		parameters.put("category", rs.getString("category"));
		// The column label here is subCategory; JDBC matches labels without regard to case but not
		// across underscores, so a sub_category column would not be found.
		parameters.put("subCategory", rs.getString("subCategory"));
		parameters.put("createdBy", rs.getString("created_by"));
		parameters.put("isActive", rs.getBoolean("is_active"));
		parameters.put("tag", rs.getString("tag"));
		// A NULL manual_effort becomes 0 and is stored as a boxed Integer.
		parameters.put("manualEffort", rs.getInt("manual_effort"));
		parameters.put("classification", rs.getString("classification"));
		return new MPProcesses(parameters);
    }

}
