/*
 * Builds a ProrityDomain from the severity, impact and urgency text columns of each row with the
 * three-string constructor; no id column is read here.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProrityDomain;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class IncidentPriorityMapper implements ResultSetMapper <ProrityDomain> {

	@Override
	public ProrityDomain map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new ProrityDomain(rs.getString("severity"),rs.getString("impact"),rs.getString("urgency"));
    }

}
