/*
 * Maps a category list row, which carries the organization name beside organization_id, into an
 * MPCategory through its seven-argument constructor; no audit timestamps are read here.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPCategoryListMapper implements ResultSetMapper <MPCategory> {

	@Override
	public MPCategory map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// A NULL organization_id arrives as 0 and a NULL is_active as false.
		return new MPCategory(rs.getLong("id"),rs.getString("name"),rs.getString("description"),
								rs.getString("organization"),rs.getInt("organization_id"), 
								rs.getString("created_by"), rs.getBoolean("is_active"));
    }

}
