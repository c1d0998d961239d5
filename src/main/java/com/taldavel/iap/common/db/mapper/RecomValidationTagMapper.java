/*
 * Maps a row holding a workflow name, its workflowid and a business service id to the
 * three-argument RecomValidation constructor, once per result row.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RecomValidation;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RecomValidationTagMapper implements ResultSetMapper<RecomValidation> {

	@Override
	public RecomValidation map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		return new RecomValidation(rs.getString("workflow"), rs.getInt("workflowid"),
				rs.getInt("businessserviceid"));
	}

}
