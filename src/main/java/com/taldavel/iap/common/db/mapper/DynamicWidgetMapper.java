/*
 * Maps one widget-definition row to DynamicWidget through a twelve-argument constructor that takes
 * mostly string columns.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.DynamicWidget;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class DynamicWidgetMapper implements ResultSetMapper<DynamicWidget> {

    @Override
    public DynamicWidget map(int i, ResultSet rs, StatementContext sc) throws SQLException {
        // dependency, parameters, results and jar_ref_id are passed on as raw strings with no
        // parsing here. A NULL created_on stays null.
        return new DynamicWidget(rs.getString("widgetName"), rs.getString("widgetDisplayName"), rs.getString("widgetClass"), rs.getTimestamp("created_on")
                , rs.getString("created_by"),rs.getString("widgetCategory"), rs.getString("widgetType"), rs.getString("customer"), rs.getString("dependency"), rs.getString("parameters"), rs.getString("results"),rs.getString("jar_ref_id"));
    }
    
}
