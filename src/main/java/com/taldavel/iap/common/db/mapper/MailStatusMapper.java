package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.MailStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class MailStatusMapper implements ResultSetMapper <MailStatus> {

	@Override
	public MailStatus map(int index, ResultSet rs, StatementContext ctx) throws SQLException  {
		// Only id, processid and status are passed on; status is text, as MailStatus keeps it.
		JSONObject parameters = new JSONObject();
		parameters.put("id", rs.getLong("id"));
		parameters.put("processid", rs.getString("processid"));
		parameters.put("status", rs.getString("status"));
		return new MailStatus(parameters);
    }

}
