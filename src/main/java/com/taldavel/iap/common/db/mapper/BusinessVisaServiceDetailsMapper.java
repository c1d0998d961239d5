/*
 * Maps a business-to-visa link row to BusinessVisaService, adding the host and bs_name columns
 * that the query joins in beside the link and audit columns.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessVisaService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BusinessVisaServiceDetailsMapper implements ResultSetMapper<BusinessVisaService> {

	@Override
	public BusinessVisaService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		BusinessVisaService businessVisaService = new BusinessVisaService();
		// These base columns match those of BusinessVisaServiceMapper. NULL business_id or visa_id
		// reads as 0.
		businessVisaService.setId(rs.getLong("id"));
		businessVisaService.setBusinessId(rs.getInt("business_id"));
		businessVisaService.setVisaId(rs.getInt("visa_id"));
		businessVisaService.setCreatedOn(rs.getTimestamp("created_on"));
		businessVisaService.setCreatedBy(rs.getString("created_by"));
		businessVisaService.setLastModified(rs.getTimestamp("last_modified"));
		businessVisaService.setLastModifiedBy(rs.getString("last_modified_by"));
		// host and bs_name are set only when they are non-null, so a NULL leaves the field at the
		// constructor's default. Each present value is read twice from the result set.
		if(null != rs.getString("host")){
			businessVisaService.setHost(rs.getString("host"));
		}
		if(null != rs.getString("bs_name")){
			businessVisaService.setBsName(rs.getString("bs_name"));
		}
		return businessVisaService;
	}

}
