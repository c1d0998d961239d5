/*
 * Maps one row per call to a CI, using instanceid as its identifier alongside category, type,
 * item, model and reconciliationidentity.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.CI;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CIMapper implements ResultSetMapper<CI> {

    @Override
    public CI map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // getBoolean returns false for a NULL supported column, so a missing flag and false look
        // the same.
        return new CI(rs.getString("instanceid"), rs.getString("name"),
                rs.getString("category"),
                rs.getString("type"), rs.getString("item"), rs.getString("model"), rs.getString("reconciliationidentity"), rs.getBoolean("supported"));
    }
}
