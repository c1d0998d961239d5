package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.User;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * This class will fetch the User selected data from the given resultset
 * 
 *
 */
public class UserSelectedDataMapper implements ResultSetMapper<User> {

	@Override
	public User map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		
		// Only the three selected ids are read. A selection that is NULL in the database becomes
		// 0.
		return new User(rs.getLong("selectedCustId"), rs.getLong("selectedLocationId"), rs.getLong("selectedTimeZoneId"));
	}
}
