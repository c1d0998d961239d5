/*
 * Maps one business-to-visa link row to BusinessVisaService, with ids and audit columns only. host
 * and bsName are left unset, unlike in the details mapper.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessVisaService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BusinessVisaServiceMapper implements ResultSetMapper<BusinessVisaService> {

	@Override
	public BusinessVisaService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		BusinessVisaService businessVisaService = new BusinessVisaService();
		businessVisaService.setId(rs.getLong("id"));
		// business_id and visa_id are read with getInt, so a NULL link reads as 0. The timestamps
		// stay null when NULL.
		businessVisaService.setBusinessId(rs.getInt("business_id"));
		businessVisaService.setVisaId(rs.getInt("visa_id"));
		businessVisaService.setCreatedOn(rs.getTimestamp("created_on"));
		businessVisaService.setCreatedBy(rs.getString("created_by"));
		businessVisaService.setLastModified(rs.getTimestamp("last_modified"));
		businessVisaService.setLastModifiedBy(rs.getString("last_modified_by"));
		return businessVisaService;
	}

}
