/*
 * Fills a BusinessService through setters from one row with the same five id and name columns as
 * the list mapper, plus the visa host and URL.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AutomationBSVSMapper implements ResultSetMapper<BusinessService> {

	@Override
	public BusinessService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		
		BusinessService bService = new BusinessService();	
		bService.setId(rs.getLong("business_service_id"));
		bService.setName(rs.getString("business_name"));
		bService.setUser(rs.getString("user_name"));
		bService.setGroup(rs.getString("group_name"));
		bService.setCustomer(rs.getString("customer_name"));
		// visa_host goes into the ip field and visa_url into url, so the query must select both of
		// them alongside the five name columns.
		bService.setIp(rs.getString("visa_host"));
		bService.setUrl(rs.getString("visa_url"));
		
		return bService;
	}
}
