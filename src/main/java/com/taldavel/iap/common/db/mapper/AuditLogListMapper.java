/*
 * Builds one AuditLog per result row from twelve labeled columns. The key is read from log_id, not
 * from an id column.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.AuditLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class AuditLogListMapper implements ResultSetMapper<AuditLog>{

    @Override
    public AuditLog map(int index, ResultSet rs, StatementContext ctx)
            throws SQLException {
        // Ten of the positional arguments are strings, so swapping two reads here still compiles
        // but puts the values in the wrong fields. A NULL timestamp stays null.
        return new AuditLog(rs.getLong("log_id"),
                rs.getString("module_name"),
                rs.getString("entity_type"),
                rs.getString("logging_id"),
                rs.getString("entity_id"),
                rs.getString("situation_id"),
                rs.getString("actor"),
                rs.getString("session_id_user_token"),
                rs.getString("source_system"),
                rs.getString("message"),
                rs.getString("action"),
                rs.getTimestamp("timestamp")
                );
    }
}
