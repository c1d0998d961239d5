/*
 * Declares the SQL behind reads and writes of the visa_server table for JDBI's SQL object layer,
 * which builds the implementation from the annotations. @SqlQuery methods either map whole rows
 * through VisaServerMapper or return single columns. @SqlUpdate methods change rows, and where
 * @GetGeneratedKeys is present they map the returned keys back into a VisaServer. Several queries
 * join business_visa_service_mapping and business_service to move between servers and business
 * services by id or name. Every statement names its tables through :schema, which no method here
 * binds, so its value is supplied outside this interface.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.VisaServer;
import com.taldavel.iap.common.db.mapper.VisaServerMapper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.json.simple.JSONObject;
import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface VisaServerDao extends CrudDao<VisaServer> {

	@SqlQuery("select * from :schema.visa_server")
	@RegisterMapper(VisaServerMapper.class)
	List<VisaServer> getAll();
	
	@Override
	@SqlQuery("select * from :schema.visa_server where id=:id")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer get(@Bind("id") Long id);

	@Override
	@SqlUpdate("delete from :schema.visa_server where id=:id")
	void delete(@Bind("id") Long id);

	@SqlQuery("select visa_params from :schema.visa_server where host=:host")
	JSONObject getVisaParams(@Bind("host") String host) throws SQLException;
	
	/**
	 * Binds bean properties by name, so VisaServer must expose host, url, registerOn,
	 * lastModified, active, isDefault, customerId and visaParamsStr. The ::json cast makes the
	 * insert fail unless visaParamsStr is valid JSON text.
	 */
	@SqlUpdate("insert into :schema.visa_server (host,url,register_on,last_modified,is_active,is_default,customer_id,visa_params) values "
			+ "(:host, :url, :registerOn, :lastModified, :active, :isDefault, :customerId, :visaParamsStr::json)")
	@GetGeneratedKeys(VisaServerMapper.class)
	VisaServer insert(@BindBean VisaServer domain);

	/**
	 * Same insert with each column bound separately. The id is given as default so the database
	 * assigns it, and the visa_params text goes through the same json cast.
	 */
	@SqlUpdate("insert into :schema.visa_server(id,host,url,register_on,last_modified,is_active,is_default,customer_id,visa_params) "
			+ "values"
			+ "(default,:host,:url,:register_on,:last_modified,:is_active,:is_default,:customer_id,:visa_params::json)")
	@GetGeneratedKeys(VisaServerMapper.class)
	VisaServer insert(@Bind("host") String host, @Bind("url") String url, @Bind("register_on") Timestamp registerOn,
			@Bind("last_modified") Timestamp lastModified, @Bind("is_active") boolean isActive,
			@Bind("is_default") boolean isDefault, @Bind("customer_id") Long customerId, @Bind("visa_params") String visa_params);
	
	/**
	 * Rewrites only host, url, last_modified and visa_params for the matching id; is_active,
	 * is_default, customer_id and register_on keep their stored values.
	 */
	@SqlUpdate(
			"update :schema.visa_server set host = :host, url = :url, last_modified = :lastModified, visa_params = :visaParamsStr::json where id = :id")
	@GetGeneratedKeys(VisaServerMapper.class)
	VisaServer update(@BindBean VisaServer domain);

	@SqlUpdate("update :schema.visa_server set is_active = :is_active, "
			+ "last_modified = :last_modified where id = :id")
	@GetGeneratedKeys(VisaServerMapper.class)
	VisaServer updateVSStatus(@Bind("id") long id, @Bind("is_active") boolean isActive,
			@Bind("last_modified") Timestamp lastModified);
	
	@SqlQuery("select * from :schema.visa_server where host=:host")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getVisaServerByHost(@Bind("host") String host) throws SQLException;

	/**
	 * The left joins behave as inner joins here because the where clause tests bs.name, so a
	 * server with no mapping row never appears.
	 */
	@SqlQuery("select * from :schema.visa_server vs left join :schema.business_visa_service_mapping bvsm on "
			+ "bvsm.visa_id = vs.id left join :schema.business_service bs on bs.id = bvsm.business_id "
			+ "where bs.name=:bsName")
	@RegisterMapper(VisaServerMapper.class)
	List<VisaServer> getVisaServerListByBSName(@Bind("bsName") String bsName);

	/**
	 * Gives a null name when the host exists but has no mapping row; if the host is mapped to
	 * several services, only the first returned row is used.
	 */
	@SqlQuery("select bs.name from :schema.visa_server vs left join :schema.business_visa_service_mapping bvsm on "
			+ "vs.id = bvsm.visa_id left join :schema.business_service bs on bvsm.business_id = bs.id where vs.host = :host")
	String getBSNameByVisaHost(@Bind("host") String host) throws SQLException;

	@SqlQuery("select url from :schema.visa_server where host = :host")
	String getVisaURLByName(@Bind("host") String host) throws SQLException;

	@SqlQuery("select id from :schema.visa_server where host = :host")
	int getIdByHost(@Bind("host") String host) throws SQLException;

	@SqlQuery("select host from :schema.visa_server where id = :id")
	String getHostById(@Bind("id") int id) throws SQLException;

	@SqlQuery("select * from :schema.visa_server where id = :id")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getVisaById(@Bind("id") int id) throws SQLException;
	
	// Hosts of the active VS mapped to the given BS id
	@SqlQuery("select vs.host from :schema.business_visa_service_mapping vsm, :schema.visa_server vs where vsm.visa_id=vs.id and vs.is_active=true and vsm.business_id= :bussinessServiceId")
	List<String> getVisaServersByBSId(@Bind("bussinessServiceId") Integer bussinessServiceId);
	
	/**
	 * Returns the matching row itself, or null when none matches, so callers test the result for
	 * null rather than reading a boolean.
	 */
	@SqlQuery("select * from :schema.visa_server where host=:host")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer isVisaServerAlreadyExists(@Bind("host") String host);
	
	@SqlQuery("select * from :schema.visa_server where id=:id")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getVisaServerByVisaId(@Bind("id") long id);
	
	@SqlUpdate("delete from :schema.visa_server where id=:id")
	void deleteVisaServerByVisaId(@Bind("id") Long id);

	@SqlQuery("select count(*) from :schema.visa_server")
	int getVisaServersCount();
	
	/**
	 * Touches every row: the CASE sets is_default true only where id matches and false everywhere
	 * else, so at most one default remains. With ids 1, 2 and 3 and id = 2, row 2 becomes true and
	 * rows 1 and 3 false; an id matching no row leaves no default at all.
	 */
	@SqlUpdate("UPDATE :schema.visa_server " + 
			"SET is_default = (CASE WHEN id = :id THEN TRUE ELSE FALSE END)")
	@GetGeneratedKeys(VisaServerMapper.class)
	VisaServer setDefaultVisaServer(@Bind("id") Long id);
	
	/**
	 * Filters on both the active flag and the owning customer, so rows with the same status under
	 * another customer are excluded.
	 */
	@SqlQuery("select * from :schema.visa_server v where v.is_active = :is_active and v.customer_id = :customer_id")
	@RegisterMapper(VisaServerMapper.class)
	List<VisaServer> getByStatus(@Bind("is_active") boolean isActive, @Bind("customer_id") Long customerId);
	
	@SqlQuery("select business_id from :schema.business_visa_service_mapping bvsm"
			+ " left join :schema.visa_server vs"
			+ " on vs.id = bvsm.visa_id"
			+ " where vs.host = :host"
			)
	@RegisterMapper(VisaServerMapper.class)
	int getBSIdByVSName(@Bind("host") String host) throws SQLException;
	
	@SqlQuery("select * from :schema.visa_server vs" + 
			" left join :schema.business_visa_service_mapping bvsm"
			+ " on vs.id = bvsm.visa_id"
			+ " where bvsm.business_id = :bsId"
			)
	@RegisterMapper(VisaServerMapper.class)
	List<VisaServer> getVisaListByBSId(@Bind("bsId") int bsId) throws SQLException;
	
	/**
	 * Needs both flags true, so an inactive default server makes this return null;
	 * getDefaultVisaServerForScheduleRunning checks is_default alone.
	 */
	@SqlQuery("select * from :schema.visa_server v where v.is_active = true and v.is_default = true")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getDefaultVisaServer();
	
	/**
	 * The ->> operator reads the key as text, and the where clause skips rows without the key. A
	 * host lacking applianceTimeZone therefore gives no row rather than a row holding null.
	 */
	@SqlQuery("select visa_params ->> 'applianceTimeZone' from :schema.visa_server where (visa_params ->> 'applianceTimeZone') is not null and host = :host")
	@RegisterMapper(VisaServerMapper.class)
	String getApplianceTimeZoneWRTHost(@Bind("host") String host);
	
	/**
	 * Covers only active servers, ordered by id so the list order is stable; getVisaServerByBSName
	 * takes the first entry of this same ordering.
	 */
	@SqlQuery("select vs.url from :schema.visa_server vs left join :schema.business_visa_service_mapping bvsm on "
			+ "bvsm.visa_id = vs.id left join :schema.business_service bs on bs.id = bvsm.business_id "
			+ "where bs.name=:bsName and vs.is_active = true order by vs.id")
	List<String> getVisaServersByBSName(@Bind("bsName") String bsName);
	
	@SqlQuery("select * from :schema.visa_server vs left join :schema.business_visa_service_mapping bvsm on "
			+ "bvsm.visa_id = vs.id left join :schema.business_service bs on bs.id = bvsm.business_id "
			+ "where bs.name=:bsName and vs.is_active = true order by vs.id limit 1")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getVisaServerByBSName(@Bind("bsName") String bsName);
	
	
	/**
	 * Has no where clause, so it sets the pause flag on every visa_server row at once; the
	 * returned int is the number of rows changed.
	 */
	@SqlUpdate("update :schema.visa_server set is_schedulepause = :is_schedulepause")
	int updateScheduleStatus(@Bind("is_schedulepause") boolean isschedulepause);
	
	@SqlQuery("select * from :schema.visa_server where is_default = true")
	@RegisterMapper(VisaServerMapper.class)
	VisaServer getDefaultVisaServerForScheduleRunning();
	
	
	@SqlQuery("select * from :schema.visa_server where is_schedulepause = true")
	@RegisterMapper(VisaServerMapper.class)
	List<VisaServer> checkScheduleState();
	
	@SqlQuery("select visa_params ->> 'applianceTimeOffset' from :schema.visa_server where (visa_params ->> 'applianceTimeOffset') is not null and host = :host")
	@RegisterMapper(VisaServerMapper.class)
	String getApplianceTimeOffsetWRTHost(@Bind("host") String host);
	
	/**
	 * Unlike the time zone and offset lookups, rows lacking os-name are not filtered out, so a
	 * known host without that key yields null.
	 */
	@SqlQuery("select visa_params ->> 'os-name' from :schema.visa_server where host = :host")
	@RegisterMapper(VisaServerMapper.class)
	String getApplianceOSByHost(@Bind("host") String host);
}
