/*
 * Builds a FailedWorkflowFile from one row's servers, file name and action, converting the action
 * text into the Action enum.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.FailedWorkflowFile;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class FailedWorkflowFileMapper implements ResultSetMapper<FailedWorkflowFile> {

    @Override
    public FailedWorkflowFile map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // Action.valueOf throws IllegalArgumentException for text that matches no constant and
        // NullPointerException for NULL, so one bad row makes the exception escape map.
        FailedWorkflowFile failedWorkflowFile = new FailedWorkflowFile(rs.getString("source_server"),
                rs.getString("target_server"), rs.getString("file_name"),
                FailedWorkflowFile.Action.valueOf(rs.getString("action")));
        // The id is set after construction because the constructor takes no id.
        failedWorkflowFile.setId(rs.getLong("id"));
        return failedWorkflowFile;
    }

}
