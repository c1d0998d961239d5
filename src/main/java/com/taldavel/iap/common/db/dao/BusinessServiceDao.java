/*
 * Declares JDBI SQL-object statements for business services and for the mapping table that links
 * them to visa servers, with rows turned into BusinessService or BusinessVisaService objects by
 * the registered mappers. Writes come in bean-bound and positional forms, which differ in whether
 * they store user_id or group_id. The listing queries join the mapping table back in to gather
 * each service's server hosts.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.BusinessVisaService;
import com.taldavel.iap.common.db.mapper.BusinessServiceListMapper;
import com.taldavel.iap.common.db.mapper.BusinessServiceMapper;
import com.taldavel.iap.common.db.mapper.BusinessVisaServiceDetailsMapper;
import com.taldavel.iap.common.db.mapper.BusinessVisaServiceMapper;
import com.taldavel.iap.common.db.mapper.BusinessVisaServiceNameMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Extends CrudDao, whose get is overridden below with the id lookup; the other methods are
 * additional queries.
 */
public interface BusinessServiceDao extends CrudDao<BusinessService> {

	/**
	 * Returns the row with this id, or null when there is none, because JDBI hands back the first
	 * row for a single-object result.
	 */
	@SqlQuery("select * from :schema.business_service where id = :id")
	@Override
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService get(@Bind("id") Long id);

	@SqlQuery("select * from :schema.business_service")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> getAll();
	
	/**
	 * Lists every service with exactly this name; an empty list means the name is unused.
	 */
	@SqlQuery("select * from :schema.business_service where name=:name")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> getAllBusinessService(@Bind("name") String name);
	
	/**
	 * Uses the same filter as the list form, but returns only the first matching row, or null if
	 * none matches.
	 */
	@SqlQuery("select * from :schema.business_service where name= :name")
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService getBSOnNameBasis(@Bind("name") String name);
	
	/**
	 * Starts from the mapping rows, so only services linked to the server appear, and the WHERE on
	 * vs.id also drops rows whose left join found no server. DISTINCT ON (name) keeps one row per
	 * name, and because there is no ORDER BY, the database chooses which row is kept.
	 */
	@SqlQuery("select distinct on (name) name, bs.id, description, vs.id visa_id, bs.customer_id, bs.created_on, bs.created_by, bs.last_modified, bs.last_modified_by, bs.is_active, user_id, group_id from :schema.business_visa_service_mapping bvs "
			+ "left join :schema.business_service bs on bvs.business_id = bs.id "
			+ "left join :schema.visa_server vs on bvs.visa_id = vs.id "
			+ "where vs.id = :visa_id")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> getBusinessServiceForVisaId(@Bind("visa_id") long id);

	/**
	 * Returns how many rows were removed, which is 0 when no row has this id.
	 */
	@SqlUpdate("delete from :schema.business_service where id= :id")
	@RegisterMapper(BusinessServiceMapper.class)
	public int deleteBusinessServiceById(@Bind("id") long id);

	/**
	 * Returns every row with this name; callers can treat an empty list as the name being free.
	 */
	@SqlQuery("select * from :schema.business_service where name = :name")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> checkUniqueBAndV(@Bind("name") String name);

	@SqlQuery("select * from :schema.business_service where name = :name")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> checkUniqueBOrV(@Bind("name") String name);

	/**
	 * Matches the name within one group and returns the first row, or null. A null group_id never
	 * matches, because SQL equality with NULL is never true.
	 */
	@SqlQuery("select * from :schema.business_service where name = :name and group_id = :group_id")
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService checkUniqueBVG(@Bind("name") String name,@Bind("group_id") Integer group_id);

	/**
	 * Reads the whole table and keeps one row per distinct name, taking visa_id from the service
	 * row itself.
	 */
	@SqlQuery("select distinct on (name) name, id, description, visa_id, customer_id, created_on, created_by, last_modified, last_modified_by, is_active, user_id, group_id from :schema.business_service")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> getUniqueBusinessServiceName();

	/**
	 * Writes the bean's properties (visaId, customerId and so on) and stores user_id but not
	 * group_id. The id column takes its default, so the database assigns the key and the returned
	 * object is mapped from the generated-key result.
	 */
	@SqlUpdate("insert into :schema.business_service(id,name,description,visa_id,customer_id,user_id,created_on,created_by,last_modified,last_modified_by," +
            "is_active)" +
			" values(default,:bs.name,:bs.description,:bs.visaId,:bs.customerId,:bs.userId,:bs.createdOn,:bs.createdBy,:bs.lastModified," +
            ":bs" +
			".lastModifiedBy,:bs.isActive)")
	@GetGeneratedKeys(BusinessServiceMapper.class)
	public BusinessService insert(@BindBean("bs") BusinessService bs);

	/**
	 * Updates the row whose id is bs.id, leaving created_on and created_by as stored; group_id is
	 * not written.
	 */
	@SqlUpdate("update :schema.business_service "
			+ "set name = :bs.name,"
			+ "description = :bs.description,"
			+ "visa_id = :bs.visaId,"
			+ "customer_id = :bs.customerId,"
			+ "user_id = :bs.userId,"
			+ "last_modified = :bs.lastModified, "
			+ "last_modified_by = :bs.lastModifiedBy,"
			+ "is_active = :bs.isActive "
			+ "where id = :bs.id")
	@GetGeneratedKeys(BusinessServiceMapper.class)
	public BusinessService update(@BindBean("bs") BusinessService bs);

	/**
	 * Positional form of insert, which stores group_id instead of user_id.
	 */
	@SqlUpdate("insert into :schema.business_service(id,name,description,visa_id,customer_id,group_id,created_on,created_by,last_modified,last_modified_by,"
			+ "is_active)"
			+ " values(default,:name,:description,:visa_id,:customer_id,:group_id,:created_on,:created_by,:last_modified,:last_modified_by,:is_active)")
	@GetGeneratedKeys(BusinessServiceMapper.class)
	public BusinessService insert(@Bind("id") Long id, @Bind("name") String name, @Bind("description") String description, @Bind("visa_id") Integer visa_id, @Bind("customer_id") Integer customer_id,
								  @Bind("group_id") Integer group_id,@Bind("created_on") Timestamp created_on, @Bind("created_by") String created_by,
								  @Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by,@Bind("is_active") Boolean is_active);

	/**
	 * Positional update keyed by id; it writes group_id rather than user_id and leaves the
	 * creation columns unchanged.
	 */
	@SqlUpdate("update :schema.business_service "
			+ "set name = :name,"
			+ "description = :description,"
			+ "visa_id = :visa_id,"
			+ "customer_id = :customer_id,"
			+ "group_id = :group_id,"
			+ "last_modified = :last_modified, "
			+ "last_modified_by = :last_modified_by,"
			+ "is_active = :is_active "
			+ "where id = :id")
	@GetGeneratedKeys(BusinessServiceMapper.class)
	public BusinessService update(@Bind("id") Long id, @Bind("name") String name, @Bind("description") String description, @Bind("visa_id") Integer visa_id, @Bind("customer_id") Integer customer_id,
								  @Bind("group_id") Integer group_id,
								  @Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by,@Bind("is_active") Boolean is_active);

	/**
	 * Lists one customer's services that have the given status. The left joins keep services with
	 * no mapped server, and string_agg joins their hosts in no fixed order, so hosts a and b give
	 * 'a, b', while a service with no hosts gets null. Grouping by column 1, bs.id, lets the other
	 * bs columns appear ungrouped.
	 */
	@SqlQuery("select bs.id,bs.name,bs.description,string_agg(vs.host, ', ') as visa_server,c.name CustomerName,g.name GroupName,bs.created_by,bs.is_active "
			+ "from :schema.business_service bs "
			+ "left join customer c on c.id = bs.customer_id "
			+ "left join :schema.group_data g on g.id = bs.group_id "
			+ "left join :schema.business_visa_service_mapping bvs on bs.id = bvs.business_id "
			+ "left join :schema.visa_server vs on vs.id = bvs.visa_id "
			+ "where bs.is_active = :is_active and bs.customer_id = :customer_id "
			+ "group by 1, c.name, g.name")
	@RegisterMapper(BusinessServiceListMapper.class)
	public List<BusinessService> getByStatus(@Bind("is_active") boolean is_active, @Bind("customer_id") Integer customer_id);

	/**
	 * Filters by customer name instead of id. Because vs.is_active is tested in the WHERE clause,
	 * services with no mapped server or only inactive ones drop out, and only active hosts are
	 * aggregated.
	 */
	@SqlQuery("select bs.id,bs.name,bs.description,string_agg(vs.host, ', ') as visa_server,c.name CustomerName,g.name GroupName,bs.created_by,bs.is_active "
			+ "from :schema.business_service bs "
			+ "left join customer c on c.id = bs.customer_id "
			+ "left join :schema.group_data g on g.id = bs.group_id "
			+ "left join :schema.business_visa_service_mapping bvs on bs.id = bvs.business_id "
			+ "left join :schema.visa_server vs on vs.id = bvs.visa_id "
			+ "where bs.is_active = :is_active and vs.is_active = 'true' and c.name = :customer_name "
			+ "group by 1, c.name, g.name")
	@RegisterMapper(BusinessServiceListMapper.class)
	public List<BusinessService> getByStatus(@Bind("is_active") boolean is_active,@Bind("customer_name") String cName);

	/**
	 * Changes only the status and the last-modified pair of the row with this id.
	 */
	@SqlUpdate("update :schema.business_service set is_active = :is_active, last_modified = :last_modified, last_modified_by = :last_modified_by where id = :id")
	@GetGeneratedKeys(BusinessServiceMapper.class)
	public BusinessService updateBSStatus(@Bind("id") long id, @Bind("is_active") boolean is_active,  @Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by);
	
	/**
	 * Returns all services of one customer regardless of status, or an empty list when it has
	 * none.
	 */
	@SqlQuery("select * from :schema.business_service where customer_id= :id")
	@RegisterMapper(BusinessServiceMapper.class)
	public List<BusinessService> getBSByCustomerID(@Bind("id") Integer id);
	
	/**
	 * Unique Business Service Name By Visa ID
	 */
	@SqlQuery("select distinct on (name) name, bs.id, description, vs.id visa_id, bs.customer_id, bs.created_on, bs.created_by, bs.last_modified, bs.last_modified_by, bs.is_active, user_id, group_id from :schema.business_visa_service_mapping bvs "
			+ "left join :schema.business_service bs on bvs.business_id = bs.id "
			+ "left join :schema.visa_server vs on bvs.visa_id = vs.id "
			+ "where vs.id = :visa_id")
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService getUnqBusinessServiceForVisaId(@Bind("visa_id") long id);
	
	/**
	 * Runs the same lookup as get but takes a primitive id, so null cannot be passed.
	 */
	@SqlQuery("select * from :schema.business_service where id= :id")
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService getBSOnIdBasis(@Bind("id") long id);
	
	/**
	 * The subquery turns the host into a server id, so the host must match at most one visa_server
	 * row or the database rejects the statement; with no match the result is null. Only the
	 * service's own visa_id column is compared, not the mapping table.
	 */
	@SqlQuery("select * from :schema.business_service where visa_id= (select id from :schema.visa_server where host = :visaserver)")
	@RegisterMapper(BusinessServiceMapper.class)
	public BusinessService getBusinessServiceByVisaServer(@Bind("visaserver") String visaserver);
	
	/**
	 * Returns the mapping rows whose visa_id is in the bound list, with the host and the service
	 * name (as bs_name) added through left joins. A non-empty result shows which of the given
	 * servers are already linked.
	 */
	@SqlQuery("select bvs.id, bvs.business_id, bvs.visa_id, bvs.created_on, bvs.created_by, bvs.last_modified, bvs.last_modified_by, vs.host, bs.name as bs_name from :schema.business_visa_service_mapping bvs "
			+ "left join :schema.visa_server vs on vs.id = bvs.visa_id "
			+ "left join :schema.business_service bs on bs.id = bvs.business_id "
			+ "where bvs.visa_id = ANY (:visaServerIdList)")
	@RegisterMapper(BusinessVisaServiceDetailsMapper.class)
	public List<BusinessVisaService> checkVisaServerAlreadyMappedToBusinessService(@BindIntegerList("visaServerIdList") List<Long> visaServerIdList);
	
	/**
	 * The unnamed bean binds bvs properties by bare name, so :businessId reads its businessId
	 * property. The new row is mapped back from the generated keys.
	 */
	@SqlUpdate("insert into :schema.business_visa_service_mapping (business_id,visa_id,created_on,created_by,last_modified,last_modified_by) "
			+ "values (:businessId, :visaId, :createdOn, :createdBy, :lastModified, :lastModifiedBy)")
	@GetGeneratedKeys(BusinessVisaServiceMapper.class)
	public BusinessVisaService saveBusinessVisaServerMapping(@BindBean BusinessVisaService bvs);
	
	/**
	 * Positional variant of the mapping insert, writing the same columns.
	 */
	@SqlUpdate("insert into :schema.business_visa_service_mapping (business_id,visa_id,created_on,created_by,last_modified,last_modified_by) "
			+ "values (:business_id, :visa_id, :created_on, :created_by, :last_modified, :last_modified_by)")
	@GetGeneratedKeys(BusinessVisaServiceMapper.class)
	public BusinessVisaService saveBusinessVisaServerMapping(@Bind("business_id") Integer business_id, @Bind("visa_id") Integer visa_id,
			@Bind("created_on") Timestamp createdOn, @Bind("created_by") String createdBy, 
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);
	
	/**
	 * Removes every server mapping of this business service and returns the count removed; the
	 * service row itself is kept.
	 */
	@SqlUpdate("delete from :schema.business_visa_service_mapping where business_id = :id")
	public int deleteVisaServerMapping(@Bind("id") long id);
	
	/**
	 * Looks up the service name and host for one mapping pair; the result is null when that pair
	 * is not mapped.
	 */
	@SqlQuery("select bs.name, vs.host from :schema.business_visa_service_mapping bvs "
			+ "left join :schema.business_service bs on bvs.business_id = bs.id "
			+ "left join :schema.visa_server vs on bvs.visa_id = vs.id "
			+ "where bvs.business_id = :business_id and bvs.visa_id = :visa_id")
	@RegisterMapper(BusinessVisaServiceNameMapper.class)
	public BusinessVisaService getBsVsName(@Bind("business_id") Integer business_id, @Bind("visa_id") Integer visa_id);
}
