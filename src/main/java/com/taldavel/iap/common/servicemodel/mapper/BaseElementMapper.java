/*
 * Builds a BaseElement from one result row by first gathering its columns into a JSON map keyed by
 * parameter name, then handing that map to the BaseElement constructor. Most keys equal the column
 * labels, but id and health_check are stored under baseElementId and healthCheck.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.BaseElement;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class BaseElementMapper implements ResultSetMapper<BaseElement> {

	@Override
	public BaseElement map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
		// json-simple's JSONObject is a HashMap, so a put whose key is already present replaces
		// the earlier value rather than adding an entry.
		JSONObject baseElementParameters = new JSONObject();
		// The row's id column reaches BaseElement under the key baseElementId, not id.
		baseElementParameters.put("baseElementId", rs.getString("id"));
		// String columns are copied as they are; a SQL NULL becomes a null map value, stored under
		// its key.
		baseElementParameters.put("classid", rs.getString("classid"));
		baseElementParameters.put("classname", rs.getString("classname"));
		baseElementParameters.put("instancename", rs.getString("instancename"));
		baseElementParameters.put("assetnumber", rs.getString("assetnumber"));
		baseElementParameters.put("serialnumber", rs.getString("serialnumber"));
		baseElementParameters.put("tokenid", rs.getString("tokenid"));
		baseElementParameters.put("model", rs.getString("model"));
		baseElementParameters.put("version", rs.getString("version"));
		baseElementParameters.put("cistatus", rs.getString("cistatus"));
		baseElementParameters.put("stage", rs.getString("stage"));
		baseElementParameters.put("description", rs.getString("description"));
		baseElementParameters.put("notes", rs.getString("notes"));
		baseElementParameters.put("priority", rs.getString("priority"));
		baseElementParameters.put("manufacturername", rs.getString("manufacturername"));
		baseElementParameters.put("site", rs.getString("site"));
		baseElementParameters.put("metalplatting", rs.getString("metalplatting"));
		baseElementParameters.put("prodcat1", rs.getString("prodcat1"));
		baseElementParameters.put("prodcat2", rs.getString("prodcat2"));
		baseElementParameters.put("prodcat3", rs.getString("prodcat3"));
		// Stored as an Integer; getInt yields 0 for a NULL health_check, so an unset check and a
		// check of zero look alike.
		baseElementParameters.put("healthCheck", rs.getInt("health_check"));
		baseElementParameters.put("healthCheck", rs.getInt("health_check"));
		baseElementParameters.put("healthCheck", rs.getInt("health_check"));
		baseElementParameters.put("healthCheck", rs.getInt("health_check"));
		return new BaseElement(baseElementParameters);
	}
}
