/*
 * Reads each row of connection settings (protocol, host, port, user name, password) into a
 * WorkbenchConfigDAO, keeping the port as text.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.WorkbenchConfigDAO;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class WorkbenchConfigurationMapper implements ResultSetMapper<WorkbenchConfigDAO> {
	
	@Override
	public WorkbenchConfigDAO map(int i, ResultSet resultSet, StatementContext statementContext) throws SQLException {
		WorkbenchConfigDAO configuration=new WorkbenchConfigDAO();
		configuration.setProtocol(resultSet.getString("protocol"));	
		// Trimming strips whitespace stored around the host. A NULL host throws
		// NullPointerException here, while NULLs in the other columns stay null.
		configuration.setHost(resultSet.getString("host").trim());
		configuration.setPort(resultSet.getString("port"));
		configuration.setUsername(resultSet.getString("user_name"));
		configuration.setPassword(resultSet.getString("password"));
		return configuration;
	}
}
