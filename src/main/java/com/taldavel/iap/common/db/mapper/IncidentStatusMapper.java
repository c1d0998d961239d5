/*
 * Turns one result row into an IncidentStatus by reading the id, status, customer and value
 * columns by name.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.IncidentStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

/**
 * Maps an evm_status row.
 */
public class IncidentStatusMapper implements ResultSetMapper<IncidentStatus> {

	@Override
	public IncidentStatus map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		IncidentStatus incidentStatus = new IncidentStatus();
		// getLong returns 0 for a SQL NULL, so the boxed id is never null here even when the
		// column is.
		incidentStatus.setId(rs.getLong("id"));
		incidentStatus.setStatus(rs.getString("status"));
		incidentStatus.setCustomer(rs.getString("customer"));
		incidentStatus.setValue(rs.getString("value"));
		return incidentStatus;
	}
}
