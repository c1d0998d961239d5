/*
 * Maps a workflow search row to the eight-argument RecomValidation constructor. The row holds an
 * evtpatternid, the workflow, a tag, the business service, the customer and a countData column.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RecomValidation;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class SearchbyWorkflowMapper implements ResultSetMapper<RecomValidation> {

	@Override
	public RecomValidation map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// The workflow id comes from workflow_id here, not from the id or workflowid columns that
		// the other RecomValidation mappers read.
		return new RecomValidation(rs.getInt("evtpatternid"), rs.getString("workflow"), rs.getInt("workflow_id"),
				rs.getString("tag"), rs.getString("businessservice"), rs.getInt("businessservice_id"),
				rs.getString("customer"), rs.getInt("countData"));
	}

}
