/*
 * Maps a rule field row, holding its data type, name, module and id, onto a new RuleField through
 * setters.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RuleField;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RuleFieldMapper implements ResultSetMapper<RuleField> {

    @Override
    public RuleField map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

        RuleField field = new RuleField();
        field.setField_dataType(rs.getString("field_dataType"));
        field.setFieldName(rs.getString("fieldName"));
        field.setModule(rs.getString("module"));
        // A NULL id reads as 0 through getInt.
        field.setId(rs.getInt("id"));
        return field;
    }
}
