/*
 * Wraps the email column of one result row in an EmailVo, so a query may select only that column.
 * A NULL gives an EmailVo holding null.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.EmailVo;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class EmailMapper implements ResultSetMapper<EmailVo>{

    @Override
    public EmailVo map(int index, ResultSet rs, StatementContext ctx)
            throws SQLException {
        return new EmailVo(rs.getString("email"));
    }
    

}
