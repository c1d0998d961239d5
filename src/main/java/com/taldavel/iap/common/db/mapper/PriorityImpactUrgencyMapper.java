/*
 * Maps each row's id, priority, impact and urgency into a ProrityDomain through its int-first
 * four-argument constructor, not the three-string form used for severity rows.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProrityDomain;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class PriorityImpactUrgencyMapper implements ResultSetMapper <ProrityDomain> {

	@Override
	public ProrityDomain map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new ProrityDomain(rs.getInt("id"),rs.getString("priority"),rs.getString("impact"),rs.getString("urgency"));
    }

}
