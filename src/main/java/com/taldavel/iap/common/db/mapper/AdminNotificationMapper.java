/*
 * Turns one JDBI result row into an AdminNotification by reading nine columns by label, so the
 * query must select each named column or the read throws SQLException.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AdminNotification;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AdminNotificationMapper implements ResultSetMapper<AdminNotification>{

    @Override
    public AdminNotification map(int index, ResultSet rs, StatementContext ctx)
            throws SQLException {
        // Arguments are positional. A NULL isMandatory reads as false and a NULL id as 0, while
        // NULL strings and timestamps stay null.
        return new AdminNotification(
                rs.getLong("id")
                ,rs.getString("queryName")
                ,rs.getString("moduleName")
                ,rs.getString("query")
                ,rs.getBoolean("isMandatory")
                ,rs.getTimestamp("createdTime")
                ,rs.getTimestamp("modifiedTime")
                ,rs.getString("createdBy")
                ,rs.getString("modifiedBy")
        );
    }

    
}
