/*
 * Builds a Customer carrying only its id, for queries that select just the id column. A NULL id
 * yields 0.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.Customer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CustomerIdMapper implements ResultSetMapper<Customer>{

	@Override
	public Customer map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		return new Customer((rs.getLong("id")));
	}
	
}
