/*
 * Declares JDBI queries and updates for per-customer settings rows in atom_settings, each of which
 * is identified by a setting type and a customer. Reads find a row by customer id, by customer
 * name, or by user name plus domain, joining the customer table, and map it to ConfigDO or
 * WorkbenchConfigDAO. Writes come in positional and bean-bound forms and return the affected row
 * mapped from the generated keys.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.db.domain.WorkbenchConfigDAO;
import com.taldavel.iap.common.db.mapper.ConfigMapper;
import com.taldavel.iap.common.db.mapper.WorkbenchConfigurationMapper;

import java.sql.Timestamp;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Data Access Object for ConfigDO. It contains methods to save, update and
 * retrieve the data for config domain object using methods in <code>SqlQuery</code> or
 * <code>SqlUpdate</code> type of annotations. There is also a <code>RegisterMapper</code>
 * annotation to provide mapping between returned result set and the object.
 */

public interface ConfigDao extends CrudDao<ConfigDO> {

	/**
	 * Looks up one setting by type and customer id, returning the first matching row, or null.
	 */
	@SqlQuery("select * from :schema.atom_settings where setting_type = :setting_type and customer_id = :customer_id")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO get(@Bind("setting_type") String setting_type, @Bind("customer_id") Long customer_id);

	/**
	 * Finds the customer by name through a join, then selects its setting of the given type.
	 */
	@SqlQuery("Select settings.* from customer c join :schema.atom_settings settings on c.id = settings.customer_id "
					+ "where c.name=:customer_name and settings.setting_type=:setting_type")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO getConfiguration(@Bind("setting_type") String setting_type,
			@Bind("customer_name") String customer_name);


	/**
	 * The setting type is fixed in the SQL, so only the customer name varies.
	 */
	@SqlQuery("select ats.* from customer c, :schema.atom_settings ats  where c.id = ats.customer_id "
			+ "and c.name = :customer_name "
			+ "and ats.setting_type = 'Atom Appliance Server'")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO getApplianceConfiguration(@Bind("customer_name") String customerName);


	/**
	 * The user condition is tied to the customer. udcm is joined to user_data and to the
	 * customer whose domain matches. If several rows qualify, only the
	 * first is returned.
	 */
	@SqlQuery("Select settings.* from customer c,:schema.atom_settings settings,:schema.user_data_customer_mapping "
			+ "udcm, :schema.user_data u where  c.id = settings.customer_id and u.id = udcm.user_id and udcm.customer_id = c.id and u.user_name = :user_name and settings.setting_type=:setting_type and c.domain = :domain")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO getApplianceConfiguration(@Bind("setting_type") String setting_type,@Bind("user_name") String user_name,@Bind("domain")String domain);


	/**
	 * Runs the same lookup as getConfiguration, written as an implicit join.
	 */
	@SqlQuery("Select settings.* from customer c,:schema.atom_settings settings "
			+ "where c.id = settings.customer_id "
			+ "   and settings.setting_type=:setting_type and c.name = :customer_name")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO getConfigurationByCustomerName(@Bind("setting_type") String setting_type, @Bind("customer_name") String customer_name);

	/**
	 * Binds every column from a separate value. No id column is listed, so any key comes from the
	 * table default and reaches the caller through the generated-key mapping.
	 */
	@SqlUpdate("insert into :schema.atom_settings (setting_type, host, port, domain, auth_type, user_name, password, db_name, email, customer_id, created_on, created_by, last_modified, last_modified_by, is_active,protocol,path)"
			+ " values (:setting_type, :host, :port, :domain, :auth_type, :user_name, :password, :db_name, :email, :customer_id, :created_on, :created_by, :last_modified, :last_modified_by, :is_active, :protocol, :path)")
	@GetGeneratedKeys(ConfigMapper.class)
	public ConfigDO insert(@Bind("setting_type") String setting_type, @Bind("host") String host,
						   @Bind("port") String port, @Bind("domain") String domain,
						   @Bind("auth_type") String auth_type, @Bind("user_name") String user_name,
						   @Bind("password") String password, @Bind("db_name") String db_name,
						   @Bind("email") String email, @Bind("customer_id") Long customer_id, @Bind("created_on") Timestamp created_on,
						   @Bind("created_by") String created_by, @Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by,
						   @Bind("is_active") boolean is_active,@Bind("protocol") String protocol,@Bind("path") String path);

	/**
	 * Finds the row by setting_type and customer_id, so these two columns are never changed here,
	 * and created_on and created_by are left as stored. If no row matches, nothing is updated.
	 */
	@SqlUpdate("update :schema.atom_settings set host = :host, port = :port, domain = :domain, auth_type = :auth_type, user_name = :user_name, password = :password, "
			+ "db_name = :db_name, email = :email, last_modified = :last_modified, last_modified_by = :last_modified_by, is_active = :is_active ,protocol= :protocol , path= :path " +
			" where setting_type = :setting_type and customer_id = :customer_id")
	@GetGeneratedKeys(ConfigMapper.class)
	public ConfigDO update(@Bind("setting_type") String setting_type, @Bind("host") String host,
						   @Bind("port") String port, @Bind("domain") String domain,
						   @Bind("auth_type") String auth_type, @Bind("user_name") String user_name,
						   @Bind("password") String password, @Bind("db_name") String db_name,
						   @Bind("email") String email, @Bind("customer_id") Long customer_id,
						   @Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by,
						   @Bind("is_active") boolean is_active,@Bind("protocol") String protocol,@Bind("path") String path);

	/**
	 * Bean-bound insert: each :c.name placeholder must resolve to a ConfigDO bean property with
	 * exactly that snake_case name.
	 */
	@SqlUpdate("insert into :schema.atom_settings (setting_type, host, port, domain, auth_type, user_name, password, db_name, email, "
			+ "customer_id, created_on, created_by, last_modified, last_modified_by, is_active,protocol,path) values (:c.setting_type, :c.host, "
			+ ":c.port, :c.domain, :c.auth_type, :c.user_name, :c.password, :c.db_name, :c.email, :c.customer_id, :c.created_on, :c.created_by, :c.last_modified, :c.last_modified_by, :c.is_active,:c.protocol,:c.path)")
	@GetGeneratedKeys(ConfigMapper.class)
	public ConfigDO insert(@BindBean("c") ConfigDO c);

	/**
	 * Bean-bound update keyed the same way as the positional one, but is_active is not written, so
	 * the stored status is kept.
	 */
	@SqlUpdate("update :schema.atom_settings set host = :c.host, port = :c.port, domain = :c.domain, "
			+ "auth_type = :c.auth_type, user_name = :c.user_name, password = :c.password, db_name = :c.db_name, "
			+ "email = :c.email, last_modified = :c.last_modified, last_modified_by = :c.last_modified_by, protocol= :c.protocol, path= :c.path" +
			" where setting_type = :c.setting_type and customer_id = :c.customer_id")
	@GetGeneratedKeys(ConfigMapper.class)
	public ConfigDO update(@BindBean("c") ConfigDO c);


	/**
	 * There is no customer condition, so auth_type changes on every Heartbeat_notification row for
	 * all customers.
	 */
	@SqlUpdate("update :schema.atom_settings set auth_type = :auth_type" + " where setting_type = 'Heartbeat_notification'")
	@GetGeneratedKeys(ConfigMapper.class)
	public ConfigDO updateHeartBeatNotify(@Bind("auth_type") String auth_type);

	/**
	 * Only reads: it runs the same lookup as get and changes nothing.
	 */
	@SqlQuery("select * from :schema.atom_settings where setting_type = :setting_type and customer_id=:customer_id")
	@RegisterMapper(ConfigMapper.class)
	public ConfigDO updateFlag(@Bind("setting_type") String setting_type, @Bind("customer_id") Long customer_id);

	/**
	 * Uses the same customer-name join as getConfiguration, but maps the row to WorkbenchConfigDAO
	 * through WorkbenchConfigurationMapper.
	 */
	@SqlQuery("Select settings.* from customer c join :schema.atom_settings settings on c.id = " +
			"settings.customer_id where c.name=:customer_name and settings.setting_type=:setting_type")
	@RegisterMapper(WorkbenchConfigurationMapper.class)
	public WorkbenchConfigDAO getConfig(@Bind("setting_type") String setting_type,
										@Bind("customer_name") String customer_name);


	/**
	 * Not restricted to a customer, so when several rows have this type, the first one the
	 * database returns is used.
	 */
	@SqlQuery("select * from :schema.atom_settings where setting_type=:setting_type")
	@RegisterMapper(WorkbenchConfigurationMapper.class)
	public WorkbenchConfigDAO getConfig(@Bind("setting_type") String setting_type);

}
