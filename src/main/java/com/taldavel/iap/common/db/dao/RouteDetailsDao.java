package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.RouteDetails;
import com.taldavel.iap.common.db.mapper.CustomerIdMapper;
import com.taldavel.iap.common.db.mapper.RouteDetailsMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 *This is DAO class which has CRUD operation methods related to routing policy
 */
public interface RouteDetailsDao{

	/**
	 * @param isDeleted
	 * @param customer
	 * @return List<RouteDetails>
	 */
	@SqlQuery("select * from :schema.evm_routedetails where isdeleted = :isdeleted and customer ilike :customer")
	@RegisterMapper(RouteDetailsMapper.class)
	List<RouteDetails> getRoutingPolicies(@Bind("isdeleted") Boolean isDeleted,@Bind("customer") String customer);
	
	/**
	 * @param routeDetailsId
	 * @return RouteDetails
	 */
	@SqlQuery("select * from :schema.evm_routedetails where routedetailsid =:routedetailsid")
	@RegisterMapper(RouteDetailsMapper.class)
	RouteDetails getRoutingPoliciesById(@Bind("routedetailsid") Long routeDetailsId);
	
	/**
	 * @param customerName
	 * @return Customer
	 */
	@SqlQuery("select id from customer where name ilike :name")
	@RegisterMapper(CustomerIdMapper.class)
	Customer getCustomerId(@Bind("name") String customerName);

	/**
	 * @param routeDetailsId
	 * @param customerName
	 * @param customerId
	 * @param routeName
	 * @param routeDesc
	 * @param routeStartDate
	 * @param routeEndDate
	 * @param impact
	 * @param urgency
	 * @param optCat1
	 * @param optCat2
	 * @param optCat3
	 * @param supportCompanyName
	 * @param supportCompanyId
	 * @param supportGroupName
	 * @param supportGroupId
	 * @param action
	 * @param url
	 * @param parameters
	 * @param createdTime
	 * @param modifiedtime
	 * @param createdUser
	 * @param modifieduser
	 * @param isDeleted
	 * @param supportOrgName
	 * @return RouteDetails
	 */
	@SqlUpdate("INSERT INTO :schema.evm_routedetails(routedetailsid, customer, customerid, routename, routedescription, routestartdate, routeenddate, impact, urgency, optcat1, " + 
    		"optcat2, optcat3, supportcompanyname, supportcompanyid, supportgroupname, supportgroupid, action, url, parameters, rowcreatedtime, rowmodifiedtime, createdby, modifiedby, isdeleted, supportorganization,isalways) " + 
    		 " VALUES (default, :customer, :customerid, :routename, :routedescription, :routestartdate, :routeenddate, :impact, :urgency, :optcat1, :optcat2, :optcat3, :supportcompanyname, :supportcompanyid, :supportgroupname, :supportgroupid, :action, :url, :parameters, :rowcreatedtime, :rowmodifiedtime, :createdby, :modifiedby, :isdeleted, :supportorganization, :isalways)")
    @GetGeneratedKeys(RouteDetailsMapper.class)
    RouteDetails insert(@Bind("routedetailsid") Long routeDetailsId, @Bind("customer") String customerName,
			@Bind("customerid") int customerId, @Bind("routename") String routeName, @Bind("routedescription") String routeDesc,
			@Bind("routestartdate") Timestamp routeStartDate, @Bind("routeenddate") Timestamp routeEndDate, @Bind("impact") String impact, @Bind("urgency") String urgency,
			@Bind("optcat1") String optCat1, @Bind("optcat2") String optCat2, @Bind("optcat3") String optCat3, @Bind("supportcompanyname") String supportCompanyName,
			@Bind("supportcompanyid") int supportCompanyId, @Bind("supportgroupname") String supportGroupName, @Bind("supportgroupid") int supportGroupId, @Bind("action") String action,
			@Bind("url") String url, @Bind("parameters") String parameters, @Bind("rowcreatedtime") Timestamp createdTime, @Bind("rowmodifiedtime") Timestamp modifiedtime, 
			@Bind("createdby") String createdUser, @Bind("modifiedby") String modifieduser, @Bind("isdeleted") boolean isDeleted,
			@Bind("supportorganization") String supportOrgName, @Bind("isalways") boolean isAlways);
	
	
	/**
	 * @param routeDetailsId
	 * @param routeName
	 * @param routeDesc
	 * @param routeStartDate
	 * @param routeEndDate
	 * @param impact
	 * @param urgency
	 * @param optCat1
	 * @param optCat2
	 * @param optCat3
	 * @param supportCompanyName
	 * @param supportCompanyId
	 * @param supportGroupName
	 * @param supportGroupId
	 * @param action
	 * @param url
	 * @param parameters
	 * @param modifiedtime
	 * @param modifieduser
	 * @param isDeleted
	 * @param supportOrgName
	 * @return RouteDetails
	 */
	@SqlUpdate("Update :schema.evm_routedetails set routename = :routename , routedescription = :routedescription,  routestartdate=:routestartdate, routeenddate=:routeenddate, impact=:impact, urgency=:urgency, "+
	 "optcat1=:optcat1, optcat2=:optcat2, optcat3=:optcat3, supportcompanyname=:supportcompanyname, supportcompanyid=:supportcompanyid, supportgroupname=:supportgroupname, "+ 
	 "supportgroupid=:supportgroupid, action=:action, url=:url, parameters=:parameters, rowmodifiedtime=:rowmodifiedtime, modifiedby=:modifiedby, "+ 
			"isdeleted=:isdeleted, supportorganization=:supportorganization, isalways=:isalways where routedetailsid = :routedetailsid")
	 @GetGeneratedKeys(RouteDetailsMapper.class)
	 RouteDetails update(@Bind("routedetailsid") Long routeDetailsId, @Bind("routename") String routeName, @Bind("routedescription") String routeDesc,
			@Bind("routestartdate") Timestamp routeStartDate, @Bind("routeenddate") Timestamp routeEndDate, @Bind("impact") String impact,
			@Bind("urgency") String urgency, @Bind("optcat1") String optCat1, @Bind("optcat2") String optCat2, @Bind("optcat3") String optCat3, @Bind("supportcompanyname") String supportCompanyName,
			@Bind("supportcompanyid") int supportCompanyId, @Bind("supportgroupname") String supportGroupName, @Bind("supportgroupid") int supportGroupId,
			@Bind("action") String action, @Bind("url") String url, @Bind("parameters") String parameters, @Bind("rowmodifiedtime") Timestamp modifiedtime, @Bind("modifiedby") String modifieduser,
			@Bind("isdeleted") boolean isDeleted, @Bind("supportorganization") String supportOrgName, @Bind("isalways") boolean isAlways);
	
	/**
	 * @param routeDetailsId
	 * @param customerName
	 * @param isDeleted
	 * @return RouteDetails
	 */
	@SqlUpdate("update :schema.evm_routedetails set isdeleted =:isdeleted where routedetailsid=:routedetailsid and customer ilike :customer")
	@GetGeneratedKeys(RouteDetailsMapper.class)
	 RouteDetails updateStatus(@Bind("routedetailsid") Long routeDetailsId, @Bind("customer") String customerName, @Bind("isdeleted") boolean isDeleted);
	
	/**
	 * @param routeDetailsId
	 * @param isDeleted
	 * @param customer
	 * @return RouteDetails
	 */
	@SqlUpdate("update :schema.evm_routedetails set isdeleted =:isdeleted where routedetailsid=:routedetailsid and customer ilike :customer")
	@GetGeneratedKeys(RouteDetailsMapper.class)
	RouteDetails activeInactiveRoutingPolicy(@Bind("routedetailsid") Long routeDetailsId, @Bind("isdeleted") Boolean isDeleted, @Bind("customer") String customer);
}
