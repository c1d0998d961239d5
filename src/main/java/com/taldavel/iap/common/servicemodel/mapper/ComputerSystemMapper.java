/*
 * Turns each query row into a ComputerSystem from its id, name, host, capabilitylist,
 * base_element_id and health_check columns.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.ComputerSystem;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class ComputerSystemMapper implements ResultSetMapper<ComputerSystem> {

    @Override
    public ComputerSystem map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // capabilitylist is passed on as one unparsed string; a NULL health_check reads as 0.
        return new ComputerSystem(rs.getString("id"), rs.getString("name"),
                rs.getString("host"),
                rs.getString("capabilitylist"), rs.getString("base_element_id"), rs.getInt("health_check"));
    }
}
