/*
 * Fills a BusinessService for list views from one row, taking the customer and group as display
 * names rather than as ids.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BusinessServiceListMapper implements ResultSetMapper<BusinessService>{

	@Override
	public BusinessService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		
		BusinessService bService = new BusinessService();	
		bService.setId(rs.getLong("id"));
		bService.setName(rs.getString("name"));
		bService.setDescription(rs.getString("description"));
		bService.setVisaServer(rs.getString("visa_server"));
		// Unlike BusinessServiceMapper, which reads customer_id and group_id, this mapper reads
		// the CustomerName and GroupName labels, so the query must supply those exact labels.
		bService.setCustomer(rs.getString("CustomerName"));
		bService.setGroup(rs.getString("GroupName"));
		bService.setCreatedBy(rs.getString("created_by"));
		// A NULL is_active reads as false.
		bService.setIsActive(rs.getBoolean("is_active"));
		return bService;
			
	}
	
}
