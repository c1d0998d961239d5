/*
 * Maps a row of id, impact, customer and custom into an IncidentImpact, one object for each row
 * JDBI passes to map.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.IncidentImpact;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class IncidentImpactMapper implements ResultSetMapper <IncidentImpact> {

	@Override
	public IncidentImpact map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// A NULL custom column becomes false under getBoolean, and a NULL id becomes 0.
		return new IncidentImpact(rs.getInt("id"),rs.getString("impact"),rs.getString("customer"),rs.getBoolean("custom"));
    }

}
