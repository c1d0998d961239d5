/*
 * Maps a row to RecomValidation through the four-argument constructor that adds a weight. Here the
 * workflow id is read from the id column.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RecomValidation;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RecomValidationWeightMapper implements ResultSetMapper<RecomValidation> {

	@Override
	public RecomValidation map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		return new RecomValidation(rs.getString("workflow"), rs.getInt("id"), rs.getInt("weight"),
				rs.getInt("businessserviceid"));
	}

}
