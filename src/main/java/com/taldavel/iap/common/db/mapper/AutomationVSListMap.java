/*
 * Fills a BusinessService through setters from one row's id and name columns plus the visa server
 * address and port.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AutomationVSListMap implements ResultSetMapper<BusinessService>{

	@Override
	public BusinessService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		
		BusinessService bService = new BusinessService();	
		bService.setId(rs.getLong("business_service_id"));
		bService.setName(rs.getString("business_name"));
		bService.setUser(rs.getString("user_name"));
		bService.setGroup(rs.getString("group_name"));
		bService.setCustomer(rs.getString("customer_name"));
		// visa_ip is stored through setVisaServer and visa_port through setPort as a string, so
		// the port keeps whatever text the column holds, and a NULL port stays null.
		bService.setVisaServer(rs.getString("visa_ip"));
		bService.setPort(rs.getString("visa_port"));
	
		return bService;
			
	}
	
}
