/*
 * Reads process execution log entries for one situation from processexecutelog through a single
 * JDBI query.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ProcessExecuteLogDomain;
import com.taldavel.iap.common.db.mapper.ProcessExecuteLogMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ProcessExecuteLogDao {

    /**
     * Despite its name, returns every row whose situation_id equals the argument; the list is
     * empty when none match.
     */
    @SqlQuery("select * from :schema.processexecutelog where situation_id = :sid ")
    @RegisterMapper(ProcessExecuteLogMapper.class)
    List<ProcessExecuteLogDomain> getAllClassifications(@Bind("sid")String situationId);
}
