/*
 * Builds a RecommendedWorkflow from one workflow row. created_on and last_modified go to the
 * constructor, and the other columns are copied into a JSONObject whose keys callers read. Four
 * lock fields are added only when the result set has a locked_on column. This lets one mapper
 * serve queries that return lock details and queries that do not.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RecommendedWorkflowMapper implements ResultSetMapper<RecommendedWorkflow> {

    @Override
    public RecommendedWorkflow map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        JSONObject parameters = new JSONObject();
        // Several keys differ from their columns: is_active becomes isActive, manual_effort
        // becomes manualeffort, sub_category becomes subcategory and deletetags becomes
        // deleteTags.
        parameters.put("id", rs.getLong("id"));
        parameters.put("processname", rs.getString("processname"));
        parameters.put("bussinesservice", rs.getString("bussinesservice"));
        parameters.put("customername", rs.getString("customername"));
        parameters.put("isActive", rs.getBoolean("is_active"));
        parameters.put("processid", rs.getString("processid"));
        parameters.put("containerid", rs.getString("containerid"));
        parameters.put("tag", rs.getString("tag"));
        // getInt turns a NULL manual_effort into 0, and getBoolean turns a NULL is_active or
        // isschedule into false.
        parameters.put("manualeffort", rs.getInt("manual_effort"));
        parameters.put("createdBy", rs.getString("created_by"));
        parameters.put("lastModifiedBy", rs.getString("last_modified_by"));
        // classification, category and sub_category have surrounding whitespace trimmed before
        // they are stored. All other strings are kept exactly as read.
        parameters.put("classification", rs.getString("classification").trim());
        parameters.put("description", rs.getString("description"));
        parameters.put("category", rs.getString("category").trim());
        parameters.put("subcategory", rs.getString("sub_category").trim());
        parameters.put("deleteTags", rs.getString("deletetags"));
        parameters.put("workflowTags", rs.getString("workflowtags"));
        parameters.put("status", rs.getString("status"));
        parameters.put("isschedule", rs.getBoolean("isschedule"));
        parameters.put("target_os", rs.getString("target_os"));
        
        // The lock columns are read only when the query selects them
        if(JdbiHelper.containsColumn(rs, "locked_on"))
        {
        	// Only locked_on is checked for. If it is present but user_id or one of the other lock
        	// columns is missing, getString throws SQLException.
        	parameters.put("user_id", rs.getString("user_id"));
        	parameters.put("locked_on", rs.getString("locked_on"));
        	parameters.put("locked_by_email", rs.getString("locked_by_email"));
        	parameters.put("locked_by_username", rs.getString("locked_by_username"));
        }
        
        // Without the lock columns the map simply has no user_id or locked_* keys. Those keys are
        // absent, not set to null.
        return new RecommendedWorkflow(rs.getTimestamp("created_on"), rs.getTimestamp("last_modified"), parameters);

    }
}
