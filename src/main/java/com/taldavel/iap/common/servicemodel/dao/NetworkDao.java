/*
 * Reads and writes network rows and maps each with NetworkMapper; each row points to a base
 * element through base_element_id.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.BaseElement;
import com.taldavel.iap.common.servicemodel.domain.Network;
import com.taldavel.iap.common.servicemodel.mapper.NetworkMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface NetworkDao extends CrudDao<BaseElement> {

    @SqlQuery("select * from :schema.network where id =:id")
    @RegisterMapper(NetworkMapper.class)
    public List<Network> getNetwork(@Bind("id") String id);

    /**
     * Binds the net bean's seven properties by name, with baseElementId going into base_element_id
     * and healthCheck into health_check. The id takes the table's default, and the generated-keys
     * result is mapped back into a Network.
     */
    @SqlUpdate("insert into :schema.network "
            + "(systemclassid,"
            + "name,"
            + "address,"
            + "protocoltype,"
            + "portnumber,"
            + "base_element_id,"
            + "health_check"
            + " ) values "
            + "(:net.systemclassid,"
            + ":net.name,"
            + ":net.address,"
            + ":net.protocoltype,"
            + ":net.portnumber,"
            + ":net.baseElementId,"
            + ":net.healthCheck "
            + ")")
    @GetGeneratedKeys(NetworkMapper.class)
    public Network insertNetwork(@BindBean("net") Network n);

    /**
     * Matches on address, so the argument is a network address rather than an id.
     */
    @SqlQuery("select * from :schema.network where address =:ci")
    @RegisterMapper(NetworkMapper.class)
    public List<Network> getId(@Bind("ci") String ci);
    
	/**
	 * Reads the cgi schema named in the SQL, not the :schema placeholder.
	 */
	@SqlQuery("select  * from cgi.network")
	@RegisterMapper(NetworkMapper.class)
	public List<Network> getNW();

}
