package com.taldavel.iap.common.db.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ExistsMapper implements ResultSetMapper<Boolean> {

	@Override
	public Boolean map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		// Answer comes from rs.first(), whatever row index is passed.
		return rs.first();
	}

}
