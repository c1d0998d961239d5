/*
 * Maps an organization row into an MPOrganization, passing id, name, description, the two audit
 * timestamps with their authors and the active flag in constructor order.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPOrganization;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MPOrganizationMapper implements ResultSetMapper <MPOrganization> {

	@Override
	public MPOrganization map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// id is read with getLong, so a NULL id would arrive as 0.
		return new MPOrganization(rs.getLong("id"),rs.getString("name"),rs.getString("description"),
									rs.getTimestamp("created_on"),rs.getString("created_by"),
									rs.getTimestamp("last_modified"),rs.getString("last_modified_by"),
									rs.getBoolean("is_active"));
    }

}
