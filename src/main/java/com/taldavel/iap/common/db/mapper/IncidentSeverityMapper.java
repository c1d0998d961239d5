/*
 * Maps the severity, impact, urgency and customer text columns of each row into an
 * IncidentPriority, passing them positionally to its four-string constructor, so a NULL column
 * stays null.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.IncidentPriority;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class IncidentSeverityMapper implements ResultSetMapper <IncidentPriority> {

	@Override
	public IncidentPriority map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new IncidentPriority(rs.getString("severity"),rs.getString("impact"),rs.getString("urgency"),rs.getString("customer"));
    }

}
