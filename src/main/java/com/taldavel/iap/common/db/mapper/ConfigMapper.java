/*
 * Maps a settings row to ConfigDO through a seventeen-argument constructor that covers connection
 * details, credentials, audit columns, protocol and path.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ConfigDO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ConfigMapper implements ResultSetMapper<ConfigDO>{

	@Override
	public ConfigDO map(int index, ResultSet rs, StatementContext ctx)
			throws SQLException {
		// port is read as a string. A NULL customer_id becomes 0 and a NULL is_active becomes
		// false, while the string columns pass through unchanged, NULLs included.
		return new ConfigDO(rs.getString("setting_type"), rs.getString("host"), rs.getString("port"), rs.getString("domain"), rs.getString("auth_type"), 
				rs.getString("user_name"), rs.getString("password"), rs.getString("db_name"), rs.getString("email"), rs.getLong("customer_id"),
				rs.getTimestamp("created_on"), rs.getString("created_by"), rs.getTimestamp("last_modified"), rs.getString("last_modified_by"),
				rs.getBoolean("is_active"), rs.getString("protocol"), rs.getString("path"));
	}
	
}
