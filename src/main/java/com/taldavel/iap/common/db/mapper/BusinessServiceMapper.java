/*
 * Maps a full business service row to BusinessService, copying the stored link ids, the audit
 * columns and the active flag.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.BusinessService;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BusinessServiceMapper implements ResultSetMapper<BusinessService>{

	@Override
	public BusinessService map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		
		BusinessService bService = new BusinessService();	
		bService.setId(rs.getLong("id"));
		bService.setName(rs.getString("name"));
		bService.setDescription(rs.getString("description"));
		// The four link ids go through getInt while id uses getLong. A NULL link therefore becomes
		// 0, and 0 is how a missing customer, user, group or visa shows up.
		bService.setVisaId(rs.getInt("visa_id"));
		bService.setCustomerId(rs.getInt("customer_id"));
		bService.setUserId(rs.getInt("user_id"));
		bService.setGroupId(rs.getInt("group_id"));
		// created_on and last_modified stay null when the columns are NULL.
		bService.setCreatedOn(rs.getTimestamp("created_on"));
		bService.setCreatedBy(rs.getString("created_by"));
		bService.setLastModified(rs.getTimestamp("last_modified"));
		bService.setLastModifiedBy(rs.getString("last_modified_by"));
		bService.setIsActive(rs.getBoolean("is_active"));
		return bService;
			
	}
	
}
