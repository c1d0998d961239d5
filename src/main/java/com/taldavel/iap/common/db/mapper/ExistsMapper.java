package com.taldavel.iap.common.db.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ExistsMapper implements ResultSetMapper<Boolean> {

	@Override
	public Boolean map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		// The row's first column holds the answer of the exists query, whatever row index is passed.
		return rs.getBoolean(1);
	}

}
