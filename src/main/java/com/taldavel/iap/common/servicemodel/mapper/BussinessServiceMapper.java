/*
 * Turns each result row into a BussinessService from its id, name, base_element_id and
 * health_check columns.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.BussinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BussinessServiceMapper implements ResultSetMapper<BussinessService> {

	@Override
	public BussinessService map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// health_check is read with getInt, so a NULL value becomes 0.
		return new BussinessService(rs.getString("id"), rs.getString("name"),
				rs.getString("base_element_id"), rs.getInt("health_check"));
	}
}
