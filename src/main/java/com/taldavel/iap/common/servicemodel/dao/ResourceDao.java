/*
 * JDBI SQL-object interface for looking up rows of the resourcepool table by id or by name, with
 * ResourceMapper turning each row into a Resource and the :schema token naming the schema.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.BaseRelation;
import com.taldavel.iap.common.servicemodel.domain.Resource;
import com.taldavel.iap.common.servicemodel.mapper.ResourceMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ResourceDao extends CrudDao<BaseRelation>
{

    /**
     * Binds the resourceid argument to :id; an id with no row yields an empty list.
     */
    @SqlQuery("select * from :schema.resourcepool where id =:id ")
    @RegisterMapper(ResourceMapper.class)
    List<Resource> getResource(@Bind("id") String resourceid);
    
    /**
     * Matches name exactly, so several rows sharing one name all come back.
     */
    @SqlQuery("select * from :schema.resourcepool where name =:ci ")
    @RegisterMapper(ResourceMapper.class)
    List<Resource> getId(@Bind("ci") String reource1);
    
}
