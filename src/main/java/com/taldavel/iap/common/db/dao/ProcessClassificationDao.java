/*
 * Reads and adds rows of process_classification through JDBI, using table names without a schema
 * qualifier; ProcessClassificationMapper turns both query rows and an insert's generated keys into
 * ProcessClassification objects.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ProcessClassification;
import com.taldavel.iap.common.db.mapper.ProcessClassificationMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ProcessClassificationDao {

    @SqlQuery("select * from process_classification")
    @RegisterMapper(ProcessClassificationMapper.class)
    List<ProcessClassification> getAllClassifications();

    @SqlQuery("select * from process_classification where classification = :classification")
    @RegisterMapper(ProcessClassificationMapper.class)
    List<ProcessClassification> getClassificationByClassificationName(@Bind("classification") String classification);

    /**
     * Supplies only the classification column, so the other columns take their database defaults;
     * the returned object is mapped from the generated keys.
     */
    @SqlUpdate("INSERT INTO process_classification( classification) VALUES (:classification)")
    @GetGeneratedKeys(ProcessClassificationMapper.class)
    ProcessClassification save(@Bind("classification") String classification);
}
