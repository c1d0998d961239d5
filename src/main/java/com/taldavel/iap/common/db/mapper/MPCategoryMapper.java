/*
 * Maps a full category row, with the created_on and last_modified timestamps and their authors,
 * into an MPCategory through a nine-argument constructor that differs from the one the list mapper
 * calls.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPCategory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPCategoryMapper  implements ResultSetMapper <MPCategory> {

	@Override
	public MPCategory map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new MPCategory(rs.getLong("id"),rs.getString("name"),rs.getInt("organization_id"), 
								rs.getString("description"),rs.getTimestamp("created_on"), 
								rs.getString("created_by"),rs.getTimestamp("last_modified"),
								rs.getString("last_modified_by"),rs.getBoolean("is_active"));
    }

}
