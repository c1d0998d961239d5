/*
 * Maps each row's id, urgency, customer and custom columns into an IncidentUrgency; the int and
 * boolean reads turn a SQL NULL into 0 and false.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.IncidentUrgency;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class IncidentUrgencyMapper implements ResultSetMapper <IncidentUrgency> {

	@Override
	public IncidentUrgency map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new IncidentUrgency(rs.getInt("id"),rs.getString("urgency"),rs.getString("customer"),rs.getBoolean("custom"));
    }

}
