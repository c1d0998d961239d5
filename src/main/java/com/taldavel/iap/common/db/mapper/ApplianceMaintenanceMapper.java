/*
 * Maps one result row to an ApplianceMaintenance, taking six labeled columns in constructor order.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.ApplianceMaintenance;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ApplianceMaintenanceMapper implements ResultSetMapper<ApplianceMaintenance> {
    @Override
    public ApplianceMaintenance map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // last_run stays null when the column is NULL, but a NULL id becomes 0 because getLong
        // cannot return null.
        return new ApplianceMaintenance(
                rs.getLong("id"),
                rs.getString("name"),
                rs.getString("action"),
                rs.getTimestamp("last_run"),
                rs.getString("business_service"),
                rs.getString("status_of_run")
        );
    }
}
