/*
 * JDBI SQL-object interface over the customer table and the per-schema user_data_customer_mapping
 * table that links users to customers. Each method is one SQL statement: queries map rows into
 * Customer, UserCustomer, CustomerCompany, Map or boolean through the registered mapper, and
 * updates that return an entity map the generated-keys row with the same mappers. The default
 * organisation of a user is kept as the default_org flag on mapping rows. resetDefaultOrg clears
 * it for all of the user's rows, setDefaultOrg marks one row, and getDefaultOrg reads it back.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.CustomerCompany;
import com.taldavel.iap.common.db.domain.UserCustomer;
import com.taldavel.iap.common.db.mapper.CustomerCompanyMapper;
import com.taldavel.iap.common.db.mapper.CustomerMapper;
import com.taldavel.iap.common.db.mapper.ExistsMapper;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.db.mapper.UserCustomerMapper;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface CustomerDao extends CrudDao<Customer> {

	/**
	 * Selects whether a row exists for the id, and ExistsMapper turns it into the boolean result.
	 */
	@Override
	@SqlQuery("select exists(select 1 from customer where id = :id)")
	@RegisterMapper(ExistsMapper.class)
	boolean exists(@Bind("id") Long id);

	/**
	 * Returns every customer row, active or not, as an empty list when the table has no rows;
	 * getSchema runs the same SQL.
	 */
	@SqlQuery("select * from customer")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getAll();

	/**
	 * Matches is_active exactly, so passing true gives the same rows as getActiveCustomers and
	 * false gives only deactivated customers.
	 */
	@SqlQuery("select * from Customer where is_active = :is_active")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getByStatus(@Bind("is_active") boolean is_active);

	/**
	 * Single-row lookup by primary key; with a single-object return type JDBI yields null when no
	 * row matches.
	 */
	@Override
	@SqlQuery("select * from Customer where id = :id")
	@RegisterMapper(CustomerMapper.class)
	Customer get(@Bind("id") Long id);

	/**
	 * Exact, case-sensitive name match; if several rows share the name, only the first row
	 * returned by the database is mapped.
	 */
	@SqlQuery("select * from Customer where name = :name")
	@RegisterMapper(CustomerMapper.class)
	Customer getByName(@Bind("name") String name);

	/**
	 * Reads the listed columns from the bean's properties under the c prefix and omits id so the
	 * database assigns it. location_id and the feature flags are not written here, unlike the long
	 * overload.
	 */
	@SqlUpdate("insert into customer (name, description, domain, created_on, created_by, last_modified_on,"
			+ " last_modified_by, is_active) values (:c.name, :c.description, :c.domain, :c.created_on, :c.created_by,"
			+ " :c.last_modified_on, :c.last_modified_by, :c.is_active)")
	@GetGeneratedKeys(CustomerMapper.class)
	Customer insert(@BindBean("c") Customer customer);

	/**
	 * The id is left to the database, as in the other insert overload.
	 */
	@SqlUpdate("insert into customer (name, description, domain, created_on, created_by, last_modified_on,"
			+ " last_modified_by, is_active, location_id,event_management, automation, analytics,chart_library) values (:name, :description, :domain,"
			+ " :created_on, :created_by, :last_modified_on, :last_modified_by, :is_active, :location_id,:event_management, :automation, :analytics, :chart_library)")
	@GetGeneratedKeys(CustomerMapper.class)
	Customer insert(@Bind("name") String name, @Bind("description") String description,
			@Bind("domain") String domain, @Bind("created_on") Timestamp created_on,
			@Bind("created_by") String created_by, @Bind("last_modified_on") Timestamp last_modified_on,
			@Bind("last_modified_by") String last_modified_by, @Bind("is_active") boolean is_active,
			@Bind("location_id") Long location_id, @Bind("event_management") boolean event_management,
			@Bind("automation") boolean automation, @Bind("analytics") boolean analytics,
			@Bind("chart_library") String chart_library);

	/**
	 * Keyed by the bean's id; writes created_by but neither last_modified_on nor location_id and
	 * the feature flags, so those keep their stored values.
	 */
	@SqlUpdate("update customer set name = :c.name, description = :c.description, domain = :c.domain,"
			+ " is_active = :c.is_active, created_by = :c.created_by, last_modified_by = :c.last_modified_by"
			+ " where id = :c.id")
	@GetGeneratedKeys(CustomerMapper.class)
	Customer update(@BindBean("c") Customer customer);

	/**
	 * Rewrites every editable column plus last_modified_on for the given id while created_on and
	 * created_by stay untouched; an id with no row updates nothing.
	 */
	@SqlUpdate("update customer set name = :name, description = :description, domain = :domain,"
			+ " is_active = :is_active, last_modified_by = :last_modified_by, last_modified_on = :last_modified_on,"
			+ " location_id = :location_id, event_management = :event_management, automation = :automation, analytics = :analytics, chart_library = :chart_library"
			+ " where id = :id")
	@GetGeneratedKeys(CustomerMapper.class)
	Customer update(@Bind("id") long id, @Bind("name") String name, @Bind("description") String description,
			@Bind("domain") String domain, @Bind("is_active") boolean is_active,
			@Bind("last_modified_by") String last_modified_by, @Bind("last_modified_on") Timestamp last_modified_on,
			@Bind("location_id") Long location_id, @Bind("event_management") boolean event_management,
			@Bind("automation") boolean automation, @Bind("analytics") boolean analytics,
			@Bind("chart_library") String chart_library);

	/**
	 * Changes only the activation flag and the audit columns, so a customer can be switched on or
	 * off without resending its other fields.
	 */
	@SqlUpdate("update customer set is_active = :is_active,"
			+ "last_modified_by = :last_modified_by,last_modified_on = :last_modified_on" + " where id = :id")
	@GetGeneratedKeys(CustomerMapper.class)
	Customer updateStatus(@Bind("id") long id, @Bind("is_active") boolean is_active,
			@Bind("last_modified_by") String last_modified_by, @Bind("last_modified_on") Timestamp last_modified_on);

	/**
	 * Deletes only the customer row; this statement removes no mapping rows that refer to the id.
	 */
	@Override
	@SqlUpdate("delete from customer where id = :id")
	void delete(@Bind("id") Long id);

	/**
	 * Looks up the mapping row for one user and customer pair by their numeric ids, null when the
	 * pair is not mapped.
	 */
	@SqlQuery("select * from :schema.user_data_customer_mapping where customer_id = :customer_id and user_id = :user_id")
	@RegisterMapper(UserCustomerMapper.class)
	UserCustomer getByUserCustIds(@Bind("customer_id") int customer_id, @Bind("user_id") int user_id);

	/**
	 * Resolves the mapping row from names instead of ids, and finds it only when both the user and
	 * the customer are active. For example, a deactivated customer with a valid user name gives no
	 * row.
	 */
	@SqlQuery("select uc.* from :schema.user_data_customer_mapping uc,customer cus,:schema.user_data us "
			+ " where uc.customer_id=cus.id and uc.user_id=us.id and cus.name= :customer_name "
			+ "  and us.user_name= :user_name and us.is_active=true and cus.is_active=true")
	@RegisterMapper(UserCustomerMapper.class)
	UserCustomer getUserCustIds(@Bind("customer_name") String customer_name, @Bind("user_name") String user_name);

	/**
	 * A user with several customers has several mapping rows, but only the first one returned is
	 * mapped; getUserSettings runs the same query with a Long id.
	 */
	@SqlQuery("select * from :schema.user_data_customer_mapping where user_id = :user_id")
	@RegisterMapper(UserCustomerMapper.class)
	UserCustomer getByUserIds(@Bind("user_id") int user_id);

	/**
	 * The id is MAX(id)+1 of the mapping table in the same schema.
	 */
	@SqlUpdate("insert into :schema.user_data_customer_mapping (id, customer_id, user_id, created_on, created_by,"
			+ " last_modified, last_modified_by, is_active, default_org, refresh_interval) values ((SELECT MAX(id)+1 FROM :schema.user_data_customer_mapping), :customer_id, :user_id,"
			+ " :created_on, :created_by,"
			+ " :last_modified, :last_modified_by, :is_active,:default_org, :refresh_interval)")
	@GetGeneratedKeys(UserCustomerMapper.class)
	UserCustomer insertUserCustomer(@Bind("customer_id") int customer_id, @Bind("user_id") int user_id,
			@Bind("created_on") Timestamp created_on, @Bind("created_by") String created_by,
			@Bind("last_modified") Timestamp last_modified, @Bind("last_modified_by") String last_modified_by,
			@Bind("is_active") boolean is_active, @Bind("default_org") Boolean default_org, @Bind("refresh_interval") int refresh_interval);

	/**
	 * Moves mapping row id to another customer and user and stamps the audit columns; is_active,
	 * default_org and refresh_interval keep their values.
	 */
	@SqlUpdate("update :schema.user_data_customer_mapping set customer_id = :customer_id, user_id = :user_id,"
			+ " last_modified = :last_modified, last_modified_by = :last_modified_by"
			+ " where id = :id")
	@GetGeneratedKeys(UserCustomerMapper.class)
	UserCustomer updateUserCustomer(@Bind("id") Long id, @Bind("customer_id") int customer_id,
			@Bind("user_id") int user_id, @Bind("last_modified") Timestamp last_modified,
			@Bind("last_modified_by") String last_modified_by);

	@SqlQuery("select * from customer where is_active = true")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getActiveCustomers();

	/**
	 * Filters on the user name only; neither the customer's nor the user's is_active is checked,
	 * so deactivated customers mapped to the user are returned too.
	 */
	@SqlQuery("Select c.* from customer c join :schema.user_data_customer_mapping udcm on c.id = udcm.customer_id join :schema.user_data u on u.id = udcm.user_id "
			+ " where u.user_name = :user_name")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getActiveCustomersByUserName(@Bind("user_name") String user_name);

	/**
	 * Selects through an IN subquery, so each active customer appears once even if the user has
	 * more than one mapping row for it.
	 */
	@SqlQuery("select * from customer where id IN(select customer_id from :schema.user_data_customer_mapping where user_id = :user_id) and is_active=true")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getUserCustList(@Bind("user_id") int user_id);

	/**
	 * Clears default_org on every mapping row of the user; run it before setDefaultOrg so that
	 * only the newly chosen row stays flagged.
	 */
	@SqlUpdate("update :schema.user_data_customer_mapping set default_org=false where user_id = :user_id")
	@GetGeneratedKeys(UserCustomerMapper.class)
	UserCustomer resetDefaultOrg(@Bind("user_id") Long user_id);

	/**
	 * Flags only the row for this user and customer and leaves the user's other rows as they are.
	 */
	@SqlUpdate("update :schema.user_data_customer_mapping set default_org=true where user_id=:user_id and customer_id = :customer_id")
	@GetGeneratedKeys(UserCustomerMapper.class)
	UserCustomer setDefaultOrg(@Bind("user_id") Long user_id, @Bind("customer_id") Long customer_id);

	/**
	 * When several rows are flagged, min picks the lowest customer_id. For example, flags on
	 * customers 7 and 3 return customer 3. With no flagged row the subquery is null, so no
	 * customer matches and the result is null.
	 */
	@SqlQuery("select * from customer where id=(select min(customer_id) from :schema.user_data_customer_mapping where user_id = :user_id and default_org=true)")
	@RegisterMapper(CustomerMapper.class)
	Customer getDefaultOrg(@Bind("user_id") Long user_id);

	/**
	 * Resolves the customer id from its name in a subquery; an unknown name matches no company
	 * rows and gives an empty list.
	 */
	@SqlQuery("select * from customer_companies where customer_id=(select id from customer where name = :customerName)")
	@RegisterMapper(CustomerCompanyMapper.class)
	List<CustomerCompany> getCustomerCompanies(@Bind("customerName") String customerName);

	/**
	 * Reads only the id column of the customer with that exact name and returns it as a String.
	 */
	@SqlQuery("select id from customer where name = :customerName")
	@RegisterMapper(CustomerMapper.class)
	String getCustomerId(@Bind("customerName") String customerName);
	
	@SqlQuery("select * from :schema.user_data_customer_mapping where user_id = :user_id")
	@RegisterMapper(UserCustomerMapper.class)
	UserCustomer getUserSettings(@Bind("user_id") Long user_id);

	/**
	 * Sets the interval on every mapping row of the user, so all customers of that user share one
	 * refresh interval afterwards.
	 */
	@SqlUpdate("update :schema.user_data_customer_mapping set refresh_interval=:refresh_interval where "
			+ " user_id=:user_id")
	@GetGeneratedKeys(UserCustomerMapper.class)
	UserCustomer setUserRefreshSettings(@Bind("user_id") Long user_id, @Bind("refresh_interval") int refresh_interval);

	@SqlQuery("select * from customer")
	@RegisterMapper(CustomerMapper.class)
	List<Customer> getSchema();

	/**
	 * The name column is aliased business_service, which is the column label MapMapper receives
	 * for each row; an unknown customer name gives an empty list.
	 */
	@SqlQuery("select name as business_service from :schema.business_service where customer_id=(select id from customer where name = :customerName)")
	@RegisterMapper(MapMapper.class)
	List<Map> getBusinessService(@Bind("customerName") String customerName);

	/**
	 * Returns the names of active customers on the domain, each under the column label schema, one
	 * Map per customer.
	 */
	@SqlQuery("select name as schema  from customer where domain =:domain and is_active = true")
	@RegisterMapper(MapMapper.class)
	List<Map> getCustomerName(@Bind("domain") String domain);
	
	/**
	 * True when a schema has exactly the first name or, lowercased, equals the second argument.
	 * For example, with "Sales" and "sales", a schema named "SALES" lowercases to "sales" and
	 * matches.
	 */
	@SqlQuery("select exists(select 1 from information_schema.schemata WHERE schema_name = :scmName OR LOWER(schema_name) = :scmNameInLowerCase)")
	@RegisterMapper(ExistsMapper.class)
	boolean customerSchemaAvailabilityCheck (@Bind("scmName") String schemaName,@Bind("scmNameInLowerCase")  String schemaNameInLowerCase );
}
