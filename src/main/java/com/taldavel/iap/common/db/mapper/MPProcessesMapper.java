/*
 * Builds an MPProcesses from a full process row: scalar columns go into a camelCase-keyed
 * JSONObject, while created_on and last_modified are passed as separate Timestamp arguments to the
 * constructor that takes them beside the map.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPProcesses;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPProcessesMapper  implements ResultSetMapper <MPProcesses> {

	@Override
	public MPProcesses map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		JSONObject parameters = new JSONObject();
		// id goes in as a Long, and org_id, cat_id and sub_cat_id as Integers, each 0 when its
		// column is NULL.
		parameters.put("id", rs.getLong("id"));
		parameters.put("name", rs.getString("name"));
		parameters.put("description", rs.getString("description"));
		parameters.put("orgId", rs.getInt("org_id"));
		parameters.put("catId", rs.getInt("cat_id"));
		parameters.put("subCatId", rs.getInt("sub_cat_id"));
		parameters.put("createdBy", rs.getString("created_by"));
		parameters.put("lastModifiedBy", rs.getString("last_modified_by"));
		parameters.put("isActive", rs.getBoolean("is_active"));
		parameters.put("tag", rs.getString("tag"));
		parameters.put("manualEffort", rs.getInt("manual_effort"));
		parameters.put("classification", rs.getString("classification"));
		// These timestamps stay null on a SQL NULL, unlike the numeric fields above.
		return new MPProcesses(rs.getTimestamp("created_on"),rs.getTimestamp("last_modified"),
														parameters);
    }

}
