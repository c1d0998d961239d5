/*
 * Reads routing-policy rows from evm_routedetails and maps each row through RoutingPoliciesMapper.
 * Both queries select the same fixed column list and expose supportcompanyname under the alias
 * supportgroupcompany, so the mapper must read that alias rather than the table's column name.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.RoutingPoliciesDO;
import com.taldavel.iap.common.db.mapper.RoutingPoliciesMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * The list query matches customer with exact equality, so case matters, and returns the newest
 * routedetailsid first. The single lookup only sees rows whose isdeleted is false, so a
 * soft-deleted id yields no result.
 */
public interface RoutingPoliciesDao extends CrudDao<RoutingPoliciesDO> {
	
	/**
	 *This is DAO class which has CRUD operation methods related to routing policy
	 */
	
	/**
	 * @param isDeleted
	 * @param customer
	 * @return List<RoutingPoliciesDO>
	 */
	@SqlQuery("select rd.routedetailsid, rd.routename, rd.supportgroupname, rd.impact, rd.urgency, \n"
    		+ "rd.supportcompanyname as supportgroupcompany, rd.action, rd.url, rd.parameters, rd.routestartdate, rd.routeenddate, rd.routedescription, rd.isalways "
    		+ "from :schema.evm_routedetails rd where rd.customer=:customer and rd.isdeleted=:isdeleted order by rd.routedetailsid desc")
	@RegisterMapper(RoutingPoliciesMapper.class)
    List<RoutingPoliciesDO> getRoutingPolicies(@Bind("isdeleted") boolean isDeleted, @Bind("customer") String customer);
    
	/**
	 * @param routeDetailsId
	 * @return RoutingPoliciesDO
	 */
	@SqlQuery("select rd.routedetailsid, rd.routename, rd.supportgroupname, rd.impact, rd.urgency, \n"
	    		+ "rd.supportcompanyname as supportgroupcompany, rd.action, rd.url, rd.parameters, rd.routestartdate, rd.routeenddate, rd.routedescription, rd.isalways "
	    		+ " from :schema.evm_routedetails rd where rd.routedetailsid=:routedetailsid and rd.isdeleted=false order by rd.routedetailsid desc")
	@RegisterMapper(RoutingPoliciesMapper.class)
    RoutingPoliciesDO getRoutingPolicy(@Bind("routedetailsid") Integer routeDetailsId);

}
