/*
 * Maps each query row to a BaseRelation built from its id, source and destination columns, all
 * read as strings.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.BaseRelation;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BaseRelationMapper implements ResultSetMapper<BaseRelation> {

	@Override
	public BaseRelation map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// Any of the three columns that is NULL arrives as a null string.
		return new BaseRelation(rs.getString("id"), rs.getString("source"),
				rs.getString("destination"));
	}
}
