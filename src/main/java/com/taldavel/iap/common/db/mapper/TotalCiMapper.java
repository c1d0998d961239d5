/*
 * Maps each row to the string in its instancename column, so a query using this mapper yields a
 * list of instance names.
 */
package com.taldavel.iap.common.db.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class TotalCiMapper implements ResultSetMapper<String> {

    @Override
    public String map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        return rs.getString("instancename");
    }

}
