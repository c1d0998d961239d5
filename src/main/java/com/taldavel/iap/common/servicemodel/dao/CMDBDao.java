package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.CMDB;
import com.taldavel.iap.common.servicemodel.mapper.CMDBMapper;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * DAO over the itsm table. Its column names, such as ESMName and CI_Name, are written here exactly
 * as the queries use them.
 */
public interface CMDBDao extends CrudDao<CMDB> {

    /**
     * Used to check whether ESMName exists or not.
     * 
     * @param ESMName
     * @return Boolean
     */
    @SqlQuery("select count(*)>0 from itsm where ESMName = :ESMName")
    public boolean getExistanceESMName(@Bind("ESMName") String ESMName);

    /**
     * Used to get the CIName by ESMName.
     * 
     * @param ESMName
     * @return CI name
     */
    @SqlQuery("select CI_Name from itsm where ESMName = :ESMName")
    public String getCIByESMName(@Bind("ESMName") String ESMName);

    /**
     * Used to get the CMDB info for a CI.
     * 
     * @param ciName
     * @return CMDB info
     */
    @SqlQuery("select * from itsm where CI_Name = :CI_Name")
    @RegisterMapper(CMDBMapper.class)
    public CMDB getInfoByCIName(@Bind("CI_Name") String ciName);

    /**
     * Returns the BusinessService_Tier1 value of the first row for this CI name, or null when the
     * name is unknown.
     */
    @SqlQuery("select BusinessService_Tier1 from itsm where CI_Name = :CI_Name")
    public String getBusinessServiceByCIName(@Bind("CI_Name") String CI_Name);

}
