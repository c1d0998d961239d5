/*
 * Maps a triage command row to a TriageCommandBean. The row holds the command and category ids and
 * names, an enabled flag, input parameters, an image column, a permission and audit fields.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.TriageCommandBean;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class TriageCommandMapper implements ResultSetMapper<TriageCommandBean> {

	@Override
	public TriageCommandBean map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

		// img_command is copied as raw bytes through getBytes. created_by and last_modified_by are
		// read as integers here, not as strings.
		return new TriageCommandBean(rs.getInt("id"), rs.getString("command_id"), rs.getString("command_name"),
				rs.getInt("category_id"), rs.getString("category_name"), rs.getBoolean("enabled"),
				rs.getString("input_params"), rs.getBytes("img_command"), rs.getString("permission"),
				rs.getTimestamp("created_on"), rs.getInt("created_by"), rs.getTimestamp("last_modified_on"),
				rs.getInt("last_modified_by"));
	}

}
