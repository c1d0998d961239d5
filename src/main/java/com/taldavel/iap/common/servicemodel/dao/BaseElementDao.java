/*
 * Reads and writes base_element rows through JDBI SQL-object annotations, and maps full rows with
 * BaseElementMapper. Inserts return the row built from the generated-keys result. Lookups by id,
 * instance name or ESM name return lists, which are empty when nothing matches. getMaxId gives the
 * highest numbered id with its two-letter prefix, and insertCIDetails takes an explicit id.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.mapper.BaseElementMapper;

import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface BaseElementDao extends CrudDao<BaseElement> {

    @SqlQuery("select * from :schema.base_element where id =:id")
    @RegisterMapper(BaseElementMapper.class)
    public List<BaseElement> getBaseElement(@Bind("id") String baseElementId);

    /**
     * Binds the be bean's properties by name, with healthCheck going into health_check. The twenty
     * columns and twenty values must stay in the same order. The id column is not listed, so it
     * takes the table's default.
     */
    @SqlUpdate("insert into :schema.base_element " + "(classid ," + "classname  ," + "instancename  ,"
            + "assetnumber  ," + "serialnumber  ," + "tokenid ," + "model  ," + "version  ,"
            + "cistatus ," + "stage ," + "description ," + "notes ," + "priority ," + "manufacturername ,"
            + "site ," + "metalplatting ," + "prodcat1 ," + "prodcat2 ," + "prodcat3 , "
            + "health_check ) values " + "(:be.classid ," + ":be.classname  ," + ":be.instancename  ,"
            + ":be.assetnumber  ," + ":be.serialnumber  ," + ":be.tokenid ," + ":be.model  ," + ":be.version  ,"
            + ":be.cistatus ," + ":be.stage ," + ":be.description ," + ":be.notes ," + ":be.priority ,"
            + ":be.manufacturername ," + ":be.site ," + ":be.metalplatting ," + ":be.prodcat1 ,"
            + ":be.prodcat2 ," + ":be.prodcat3 ," + ":be.healthCheck "
    + ")")
    @GetGeneratedKeys(BaseElementMapper.class)
    public BaseElement insertBaseElement(@BindBean("be") BaseElement be);

    /**
     * Matches on instancename, the same column that insertCIDetails fills from ciName.
     */
    @SqlQuery("select * from :schema.base_element where instancename =:ci")
    @RegisterMapper(BaseElementMapper.class)
    public List<BaseElement> getId(@Bind("ci") String ci);

    
    /**
     * Used to check whether ESMName exists or not.
     * 
     * @param ESMName
     * @return Boolean
     */
    @SqlQuery("select count(*)>0 from :schema.base_element where esm_name = :esm_name")
    public boolean getExistanceESMName(@Bind("esm_name") String ESMName);
    
    /**
     * Used to get the base elements by ESMName.
     * 
     * @param ESMName
     * @return matching base elements
     */
    @SqlQuery("select * from :schema.base_element where esm_name = :esm_name")
    @RegisterMapper(BaseElementMapper.class)
    public List<BaseElement> getBaseElementsByEsmName(@Bind("esm_name") String ESMName);
    
    /**
     * Used to get metal_plating.
     * 
     * @param ESMName
     * @return metal_plating value
     */
    @SqlQuery("select metal_plating from :schema.base_element where esm_name = :esm_name")
    public String getMetal_PlatingByEsm_Name(@Bind("esm_name") String ESMName);

    /**
     * Writes only id and instancename, so every other column gets its table default.
     */
    @SqlUpdate("insert into :schema.base_element(id,instancename)values(:id,:ciname)")
	@GetGeneratedKeys(BaseElementMapper.class)
	public BaseElement insertCIDetails(@Bind("id") String id, @Bind("ciname") String ciName);

    
    /**
     * Strips the two-character prefix and compares the rest as integers, so ids BE7 and BE12 give
     * BE12, where a text maximum would give BE7. On an empty table MAX is null, and in PostgreSQL
     * the concatenation is then null too. Any id whose suffix is not an integer makes the cast
     * fail.
     */
    @SqlQuery("select 'BE' || MAX(substring(id from 3)::int) id  from :schema.Base_Element")
	@RegisterMapper(MapMapper.class)
	public List<Map> getMaxId();

	/**
	 * Reads from the cgi schema written into the SQL rather than the :schema placeholder.
	 */
	@SqlQuery("select  * from cgi.base_element")
	@RegisterMapper(BaseElementMapper.class)
	public List<BaseElement> getBE();
    
}
