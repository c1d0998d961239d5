/*
 * Builds an MPOrganization from a list row that carries only a subset of the organisation columns.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MPOrganization;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps a row of the organisation list (id, name, description, created_by, is_active).
 */
public class MPOrganizationListMapper implements ResultSetMapper<MPOrganization> {

	@Override
	public MPOrganization map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// The three nulls fill created_on, last_modified and last_modified_by, which these rows do
		// not carry; reading them by name would throw SQLException.
		return new MPOrganization(rs.getLong("id"), rs.getString("name"), rs.getString("description"), null,
				rs.getString("created_by"), null, null, rs.getBoolean("is_active"));
	}
}
