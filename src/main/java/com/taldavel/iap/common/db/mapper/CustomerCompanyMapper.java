/*
 * Maps one row to a CustomerCompany holding the company name, owning customer id, active flag and
 * audit columns.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.CustomerCompany;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CustomerCompanyMapper implements ResultSetMapper<CustomerCompany>{

	@Override
	public CustomerCompany map(int rowNum, ResultSet resultSet, StatementContext ctx)
			throws SQLException {
		// The constructor takes the two user names before both timestamps, so argument order here
		// must follow the constructor, not the column order.
		return new CustomerCompany(resultSet.getLong("id"), resultSet.getString("company_name"), resultSet.getLong("customer_id"), 
				resultSet.getBoolean("is_active"), resultSet.getString("created_by"), resultSet.getString("last_modified_by"), 
				resultSet.getTimestamp("created_on"), resultSet.getTimestamp("last_modified"));
	}

}
