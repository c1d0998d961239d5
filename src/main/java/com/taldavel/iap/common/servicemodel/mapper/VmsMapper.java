/*
 * Maps each row to a Vms that holds just its name and health_check; no id column is read.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.Vms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class VmsMapper implements ResultSetMapper<Vms> {

    @Override
    public Vms map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // A NULL health_check reads as 0.
        return new Vms(rs.getString("name"), rs.getInt("health_check"));
    }
}
