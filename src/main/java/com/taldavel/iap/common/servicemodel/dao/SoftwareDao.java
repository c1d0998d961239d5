/*
 * JDBI SQL-object interface over the software table: lookups by id, by the owning base element's
 * instance name and of all rows, plus an insert that returns the new row through SoftwareMapper.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.servicemodel.domain.Software;
import com.taldavel.iap.common.servicemodel.mapper.SoftwareMapper;

import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface SoftwareDao extends CrudDao<Software> {

    /**
     * An id with no row gives an empty list.
     */
    @SqlQuery("select * from :schema.software where id =:id ")
    @RegisterMapper(SoftwareMapper.class)
    List<Software> getSoftware(@Bind("id") String softwareid);

    /**
     * Each value is taken from a getter of the sf bean; id is absent from the column list, and the
     * generated keys are mapped back into a Software.
     */
    @SqlUpdate("insert into :schema.software (buildnumber,buildtype,installationlocation,licensetype,servicepack,base_element_id,health_check) values ( :sf.buildnumber,:sf.buildtype,:sf.installationlocation,:sf.licensetype,:sf.servicepack,:sf.baseElementId,:sf.healthCheck )")
    @GetGeneratedKeys(SoftwareMapper.class)
    Software insertSoftware(@BindBean("sf") Software software);
    
    /**
     * Joins each software row to its base element through base_element_id and filters on the
     * element's instancename; MapMapper returns each row as a Map keyed by column instead of a
     * Software, and the join names the cgi schema outright.
     */
    @SqlQuery("select s.* from :schema.software s join cgi.base_element b on s.base_element_id = b.id where b.instancename=:ci")
    @RegisterMapper(MapMapper.class)
    List<Map> getId(@Bind("ci") String instancename);
    
    /**
     * Reads every row of cgi.software, with no :schema token and no filter.
     */
    @SqlQuery("select  * from cgi.software")
    @RegisterMapper(SoftwareMapper.class)
    List<Software> getSW();

}
