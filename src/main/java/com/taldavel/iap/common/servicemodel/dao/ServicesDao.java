/*
 * JDBI SQL-object interface over the services table: two lookups whose rows ServicesMapper turns
 * into Services objects, and an insert that hands back the stored row built from the generated
 * keys.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.Services;
import com.taldavel.iap.common.servicemodel.mapper.ServicesMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ServicesDao extends CrudDao<Services> {

    /**
     * Matches on the id column; an id with no row gives an empty list.
     */
    @SqlQuery("select * from :schema.services where id =:id")
    @RegisterMapper(ServicesMapper.class)
    List<Services> getServices(@Bind("id") String serviceid);

    @SqlUpdate("insert into :schema.services (service_location, first_detected, last_updated, category_name, base_element_id, health_check ) values ( :sv.serviceLocation, :sv.firstDetected, :sv.lastUpdated, :sv.categoryName,:sv.baseElementId, :sv.healthCheck )")
    @GetGeneratedKeys(ServicesMapper.class)
    Services insertServices(@BindBean("sv") Services services);
    
    /**
     * Runs the same id match as getServices, so both return the same rows for one argument.
     */
    @SqlQuery("select * from :schema.services s where id =:id")
    @RegisterMapper(ServicesMapper.class)
    List<Services> getId(@Bind("id") String service1);

}
