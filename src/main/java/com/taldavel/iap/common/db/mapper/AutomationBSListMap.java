/*
 * Fills a BusinessService through its setters from one row's id and name columns: business id,
 * business name, and the user, group and customer names.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AutomationBSListMap implements ResultSetMapper<BusinessService>{

	@Override
	public BusinessService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		
		// Fields not set here, such as description or the server details, keep whatever the
		// no-argument constructor gives them.
		BusinessService bService = new BusinessService();	
		bService.setId(rs.getLong("business_service_id"));
		bService.setName(rs.getString("business_name"));
		bService.setUser(rs.getString("user_name"));
		bService.setGroup(rs.getString("group_name"));
		bService.setCustomer(rs.getString("customer_name"));
	
		return bService;
			
	}
	
}
