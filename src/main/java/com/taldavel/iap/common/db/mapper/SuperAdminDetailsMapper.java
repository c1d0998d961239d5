/*
 * Reads the email and auth_type columns of each row into a SuperAdminDetails. JDBI v2 calls map
 * once per result row.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.SuperAdminDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class SuperAdminDetailsMapper implements ResultSetMapper<SuperAdminDetails> {

    @Override
    public SuperAdminDetails map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        return new SuperAdminDetails(rs.getString("email"), rs.getString("auth_type"));
    }
}
