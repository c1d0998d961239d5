/*
 * Produces a CIProdCats for each row from only the category, type and item columns; these three
 * labels must be present in the result.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.CIProdCats;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CIProdCatsMapper implements ResultSetMapper<CIProdCats> {

    @Override
    public CIProdCats map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // The three values go in that positional order, and NULL columns arrive as null.
        return new CIProdCats(rs.getString("category"), rs.getString("type"),
                rs.getString("item"));
    }
}
