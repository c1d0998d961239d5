/*
 * Reads application rows through JDBI SQL-object annotations, and each query builds Application
 * objects with ApplicationMapper and returns a list, which is empty when nothing matches.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.Application;
import com.taldavel.iap.common.servicemodel.mapper.ApplicationMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ApplicationDao extends CrudDao<Application> {

    @SqlQuery("select * from :schema.application where id =:id ")
    @RegisterMapper(ApplicationMapper.class)
    public List<Application> getApplication(@Bind("id") String applicationId);

    /**
     * Matches on the name column, so the argument is an application name, not an id.
     */
    @SqlQuery("select * from :schema.application where name =:ci ")
    @RegisterMapper(ApplicationMapper.class)
    public List<Application> getId(@Bind("ci") String ci);

   /**
    * Returns every row in the table, with no filter or ordering.
    */
   @SqlQuery("select  * from :schema.application")
    @RegisterMapper(ApplicationMapper.class)
    public List<Application> getAP();


}
