/*
 * Builds a BusinessVisaService holding only the host and name, for queries that select those two
 * columns. No id field is ever set.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessVisaService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BusinessVisaServiceNameMapper implements ResultSetMapper<BusinessVisaService> {

	@Override
	public BusinessVisaService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		BusinessVisaService businessVisaService = new BusinessVisaService();
		if(null != rs.getString("host")){
			businessVisaService.setHost(rs.getString("host"));
		}
		// The name column goes into bsName. A NULL skips the setter, so the field keeps its
		// default.
		if(null != rs.getString("name")){
			businessVisaService.setBsName(rs.getString("name"));
		}
		return businessVisaService;
	}

}
