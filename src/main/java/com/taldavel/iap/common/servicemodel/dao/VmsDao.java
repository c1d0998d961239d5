/*
 * JDBI SQL-object interface that finds rows of the vms table, by vm_id as Vms objects or by name
 * as column maps.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.servicemodel.domain.Vms;
import com.taldavel.iap.common.servicemodel.mapper.VmsMapper;

import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface VmsDao extends CrudDao<Vms> {

    /**
     * Filters on vm_id, not an id column; an unknown id gives an empty list.
     */
    @SqlQuery("select * from :schema.Vms where vm_id =:id ")
    @RegisterMapper(VmsMapper.class)
    List<Vms> getVms(@Bind("id") String vmsid);

    /**
     * MapMapper yields one Map per matching row, so duplicate names return several maps.
     */
    @SqlQuery("select * from :schema.vms where name =:name")
    @RegisterMapper(MapMapper.class)
    List<Map> getId(@Bind("name") String vm1);

   
}
