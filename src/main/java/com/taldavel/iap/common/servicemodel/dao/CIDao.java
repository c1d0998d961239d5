/*
 * Reads configuration items from the baseelements table and their links from baserelations, with
 * no schema placeholder. Items are found by name, instanceid or esm_name. The product-category
 * queries select only category, type and item for CIProdCatsMapper. The business-service lookups
 * follow baserelations rows from the item as source to destinations of a fixed business-service
 * class id, then return the names of those destinations. Methods with a single-value return give
 * the first matching row, or null when there is none.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.CI;
import com.taldavel.iap.common.servicemodel.domain.CIProdCats;
import com.taldavel.iap.common.servicemodel.mapper.CIMapper;
import com.taldavel.iap.common.servicemodel.mapper.CIProdCatsMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface CIDao extends CrudDao<CI> {

    /* CONFIGURATION ITEMS */
    @SqlQuery("select * from baseelements")
    @RegisterMapper(CIMapper.class)
    List<CI> getAll();

    /**
     * Matches the name column exactly, and returns a list because nothing here keeps names unique.
     */
    @SqlQuery("select * from baseelements where name = :name")
    @RegisterMapper(CIMapper.class)
    List<CI> getByCIName(@Bind("name") String name);

    /**
     * Matches on instanceid, the key that the relation queries join on.
     */
    @SqlQuery("select * from baseelements where instanceid = :id")
    @RegisterMapper(CIMapper.class)
    List<CI> getByCI_ID(@Bind("id") String id);

    /* Product Categories */
    @SqlQuery("select category,type,item from baseelements where name = :name")
    @RegisterMapper(CIProdCatsMapper.class)
    List<CIProdCats> getProdCatByCIName(@Bind("name") String name);

    /**
     * Selects the same three columns as the lookup by name, but keyed by instanceid.
     */
    @SqlQuery("select category,type,item from baseelements where instanceid = :id")
    @RegisterMapper(CIProdCatsMapper.class)
    List<CIProdCats> getProdCatByCI_ID(@Bind("id") String id);

    /* BusinessService for CI */
    @SqlQuery("select name from baseelements where instanceid in (select destination_instanceid from baserelations\n"
            + "where source_instanceid=:id AND destination_classid='BMC_BUSINESSSERVICE')")
    List<String> getBusineesServiceByCI_ID(@Bind("id") String id);

    /**
     * Resolves the name to instanceids first, so every item with that name adds its
     * business-service links. The rows are names, and the String return keeps only one of them.
     */
    @SqlQuery("select name from baseelements where instanceid in (select destination_instanceid from baserelations\n"
            + "where source_instanceid in (select instanceid from baseelements where name=:name) AND destination_classid='BMC_BUSINESSSERVICE')")
    String getBusineesServiceByCI_Name(@Bind("name") String name);

    /**
     * Used to get the CIName by ESMName.
     * 
     * @param ESMName
     * @return CI name
     */
    @SqlQuery("select name from baseelements where esm_name = :name")
    String getCINameByEsm_Name(@Bind("name") String ESMName);

    /**
     * Used to check whether ESMName exists or not.
     * 
     * @param ESMName
     * @return Boolean
     */
    @SqlQuery("select count(*)>0 from baseelements where esm_name = :esm_name")
    public boolean getExistanceESMName(@Bind("esm_name") String ESMName);

    /**
     * Used to get the Product Category by ESMName.
     * 
     * @param ESMName
     * @return product categories
     */
    @SqlQuery("select category,type,item from baseelements where esm_name = :esm_name")
    @RegisterMapper(CIProdCatsMapper.class)
    List<CIProdCats> getProdCatByEsmName(@Bind("esm_name") String ESMName);

    /**
     * Used to get metal_plating.
     * 
     * @param ESMName
     * @return metal_plating value
     */
    @SqlQuery("select metal_plating from baseelements where esm_name = :esm_name")
    public String getMetal_PlatingByEsm_Name(@Bind("esm_name") String ESMName);

}
