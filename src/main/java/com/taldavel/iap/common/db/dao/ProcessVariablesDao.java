/*
 * Reads and writes rows of process_variables, which are keyed by process id plus variable name.
 * The insert and update methods take the scalar fields from a ProcessVariable bean and take the
 * value separately, as a string list bound under variableValue.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ProcessVariable;
import com.taldavel.iap.common.db.mapper.ProcessVariableMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ProcessVariablesDao {

    /**
     * No column list is given, so the table's columns must be in this order: process id, name,
     * type, value, mandatory. Returns the number of rows inserted.
     */
    @SqlUpdate("insert into :schema.process_variables values(:pv.processId,:pv.variableName,:pv.variableType,:variableValue,:pv.mandatory)")
    Integer insertVariable(@BindBean("pv") ProcessVariable pv, @BindStringList("variableValue") List<String> variable_value)
            throws SQLException;

    /**
     * The row is found by process id plus variable name. If no row has that pair, nothing is
     * updated and the method returns 0 rather than failing.
     */
    @SqlUpdate("update :schema.process_variables set variable_type=:pv.variableType, variable_value=:variableValue, mandatory=:pv.mandatory where process_id=:pv.processId and variable_name=:pv.variableName")
    @RegisterMapper(ProcessVariableMapper.class)
    Integer updateVariable(@BindBean("pv") ProcessVariable pv, @BindStringList("variableValue") List<String> variable_value)
            throws SQLException;

    @SqlUpdate("delete from :schema.process_variables where process_id=:process_id and variable_name=:variable_name")
    @RegisterMapper(ProcessVariableMapper.class)
    Integer deleteVariable(@Bind("process_id") String process_id, @Bind("variable_name") String variable_name) throws SQLException;

    @SqlQuery("select * from :schema.process_variables where process_id=:process_id")
    @RegisterMapper(ProcessVariableMapper.class)
    List<ProcessVariable> getVariablesList(@Bind("process_id") String process_id) throws SQLException;

    /**
     * variable_type is matched with a case-sensitive equals, so a row typed password is not
     * returned.
     */
    @SqlQuery("select variable_name from :schema.process_variables where variable_type='PASSWORD' and process_id=:processId")
    List<String> getPasswordTypeVariables(@Bind("processId") String processId) throws SQLException;

}
