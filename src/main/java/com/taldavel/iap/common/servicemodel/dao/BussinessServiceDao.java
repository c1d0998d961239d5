/*
 * Reads and writes bussiness_service rows and maps each with BussinessServiceMapper. Lookups by id
 * or name return lists, which are empty when nothing matches. The two overloads of getBS split a
 * lookup by name from a read of the whole table.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.servicemodel.domain.BaseRelation;
import com.taldavel.iap.common.servicemodel.domain.BussinessService;
import com.taldavel.iap.common.servicemodel.mapper.BussinessServiceMapper;

import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface BussinessServiceDao extends CrudDao<BaseRelation> {

    @SqlQuery("select * from :schema.bussiness_service where id =:id ")
    @RegisterMapper(BussinessServiceMapper.class)
    public List<BussinessService> getBussinessService(@Bind("id") String serviceId);

    /**
     * Binds name, baseElementId and healthCheck from the bserv bean, and leaves id to the table's
     * default.
     */
    @SqlUpdate("insert into :schema.bussiness_service " + "(name," + "base_element_id," + "health_check) values "
            + "( :bserv.name," + ":bserv.baseElementId," + ":bserv.healthCheck" + ")")
    @GetGeneratedKeys(BussinessServiceMapper.class)
    public BussinessService insertBussinessService(@BindBean("bserv") BussinessService b);
    
    /**
     * Takes the id from the caller and writes only id and name.
     */
    @SqlUpdate("insert into :schema.bussiness_service (id,name) values ( :id,:ciname)")
	@GetGeneratedKeys(BussinessServiceMapper.class)
	public BussinessService insertCIDetails(@Bind("id") String id, @Bind("ciname") String ciName);

    
    @SqlQuery("select * from :schema.bussiness_service where name =:name")
    @RegisterMapper(BussinessServiceMapper.class)
    public List<BussinessService> getBS(@Bind("name") String name);
    
    
    /**
     * The suffixes after the BS prefix are compared as integers, so BS2 and BS11 give BS11. With
     * no rows, MAX is null, and in PostgreSQL the result is null too.
     */
    @SqlQuery("select 'BS' || MAX(substring(id from 3)::int) id  from :schema.bussiness_service")
	@RegisterMapper(MapMapper.class)
	public List<Map> getMaxId();

	@SqlQuery("select  * from :schema.bussiness_service")
	@RegisterMapper(BussinessServiceMapper.class)
	public List<BussinessService> getBS();
    
 

}
