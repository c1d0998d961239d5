/*
 * Wraps the classification text column of each row in a ProcessClassification, so a query listing
 * classifications yields one object per row, and a NULL value stays null.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProcessClassification;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessClassificationMapper implements ResultSetMapper <ProcessClassification> {

	@Override
	public ProcessClassification map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		return new ProcessClassification(rs.getString("classification"));
    }

}
