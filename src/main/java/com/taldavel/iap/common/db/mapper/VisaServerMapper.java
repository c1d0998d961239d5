/*
 * Builds a VisaServer from each row by copying the scalar columns through setters, then parsing
 * the visa_params column as JSON. The PostgreSQL driver returns json and jsonb values as PGobject,
 * so only that case is parsed. A NULL column skips the block and leaves visaParams unset.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.VisaServer;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.postgresql.util.PGobject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisaServerMapper implements ResultSetMapper<VisaServer> {
	public static final Logger LOGGER = LoggerFactory.getLogger(VisaServerMapper.class);

	@Override
	public VisaServer map(int i, ResultSet resultSet, StatementContext statementContext) throws SQLException {
		VisaServer visaServer = new VisaServer();
		visaServer.setId(resultSet.getLong("id"));
		visaServer.setHost(resultSet.getString("host"));
		visaServer.setUrl(resultSet.getString("url"));
		visaServer.setRegisterOn(resultSet.getTimestamp("register_on"));
		visaServer.setLastModified(resultSet.getTimestamp("last_modified"));
		visaServer.setActive(resultSet.getBoolean("is_active"));
		visaServer.setIsDefault(resultSet.getBoolean("is_default"));
		visaServer.setSchedulePause(resultSet.getBoolean("is_schedulepause"));
		// getLong gives 0 when customer_id is NULL.
		visaServer.setCustomerId(resultSet.getLong("customer_id"));
		Object value = resultSet.getObject("visa_params");
		if (value instanceof PGobject) {
			JSONParser parser = new JSONParser();
			try {
				// The cast assumes a top-level JSON object. Malformed text raises ParseException,
				// which is only logged, and the server is still returned without params.
				JSONObject visaParams = (JSONObject) parser.parse(((PGobject) value).getValue());
				visaServer.setVisaParams(visaParams);
			} catch (ParseException e) {
				LOGGER.error("VisaServerMapper--> Exception occured due to {}, {}", e.getMessage(), e);
			}
		}
		return visaServer;
	}
}
