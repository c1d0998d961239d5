/*
 * Builds a ProcessRules from one rule row. The two audit timestamps go to the constructor, and
 * every other column is copied into a json-simple JSONObject that callers read by key.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ProcessRules;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ProcessRulesMapper implements ResultSetMapper<ProcessRules>{

	@Override
    public ProcessRules map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        JSONObject parameters = new JSONObject();
        // id is stored as a Long and active as a Boolean, so json-simple writes them as a number
        // and as true or false rather than as quoted strings.
        parameters.put("id", rs.getLong("id"));
        // Keys need not match their columns. rulename is stored as processname, and created_by,
        // last_modified_by and is_active get camel-case keys. Callers must use these keys.
        parameters.put("processname", rs.getString("rulename"));
        parameters.put("businesserviceid", rs.getInt("businesserviceid"));
        parameters.put("businesservicename", rs.getString("businesservicename"));
        parameters.put("createdBy", rs.getString("created_by"));
        parameters.put("lastModifiedBy", rs.getString("last_modified_by"));
        parameters.put("active", rs.getBoolean("is_active"));
        parameters.put("description", rs.getString("description"));
        parameters.put("condition", rs.getString("condition"));
        parameters.put("actionparam", rs.getString("actionparam"));
        parameters.put("actionvalue", rs.getString("actionvalue"));
        
        return new ProcessRules(rs.getTimestamp("created_on"),rs.getTimestamp("last_modified"),parameters);
    }
}
