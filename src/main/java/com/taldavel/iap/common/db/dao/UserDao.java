package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.EmailVo;
import com.taldavel.iap.common.db.domain.User;
import com.taldavel.iap.common.db.domain.UserSession;
import com.taldavel.iap.common.db.mapper.EmailMapper;
import com.taldavel.iap.common.db.mapper.ExistsMapper;
import com.taldavel.iap.common.db.mapper.SessionMapper;
import com.taldavel.iap.common.db.mapper.UserDetailsMapper;
import com.taldavel.iap.common.db.mapper.UserListMapper;
import com.taldavel.iap.common.db.mapper.UserMapper;
import com.taldavel.iap.common.db.mapper.UserSelectedDataMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * The Interface UserDao.
 */
public interface UserDao extends CrudDao<User> {

	/**
	 * Selects whether a row exists for the id, and ExistsMapper turns it into the boolean result.
	 * The query does not filter on is_active, so deactivated users count as existing too.
	 */
	@Override
	@SqlQuery("select exists(select 1 from :schema.user_data where id = :id)")
	@RegisterMapper(ExistsMapper.class)
	boolean exists(@Bind("id") Long id);

	/**
	 * Gets the all.
	 *
	 * @return the all
	 */
	@SqlQuery("select * from :schema.user_data where is_active = true")
	@RegisterMapper(UserMapper.class)
	List<User> getAll();

	/**
	 * Returns the row whatever its is_active value, unlike getAll and getByName. Returns null when
	 * no row has the id.
	 */
	@Override
	@SqlQuery("select * from :schema.user_data where id = :id")
	@RegisterMapper(UserMapper.class)
	User get(@Bind("id") Long id);

	/**
	 * The key is email, not user_name, and only active users match. getAdmin does the same lookup
	 * without the is_active filter.
	 */
	@SqlQuery("select * from :schema.user_data where email = :email and is_active = true")
	@RegisterMapper(UserMapper.class)
	User getByName(@Bind("email") String email);

	/**
	 * Gets the admin by Email.
	 *
	 * @param email
	 *            the email
	 * @return the user
	 */
	@SqlQuery("select * from :schema.user_data where email = :email")
	@RegisterMapper(UserMapper.class)
	User getAdmin(@Bind("email") String email);

	/**
	 * Matches user_name with no is_active filter; getUserByUsername is the active-only form. If
	 * several rows share a user_name, only the first mapped row is returned.
	 */
	@SqlQuery("select * from :schema.user_data where user_name = :user_name")
	@RegisterMapper(UserMapper.class)
	User getByUserName(@Bind("user_name") String user_name);

	/**
	 * The id is not set by this insert. The returned User is built by UserMapper from the generated
	 * keys, not from the bound bean.
	 */
	@SqlUpdate("insert into :schema.user_data (user_name, first_name, middle_name, last_name, title, phone_1, created_on, created_by, last_modified, last_modified_by, is_active, location_time_zone_mapping_id,  phone_2,  password,last_login, type, email, country_code_1, country_code_2) values (:u.user_name, :u.first_name, :u.middle_name, :u.last_name, :u.title, :u.phone_1, :u.created_on, :u.created_by, :u.last_modified, :u.last_modified_by, :u.is_active, :u.location_time_zone_mapping_id,  :u.phone_2,  :u.password,:u.created_on, :u.type, :u.email, :u.countryCode1, :u.countryCode2)")
	@GetGeneratedKeys(UserMapper.class)
	User insert(@BindBean("u") User user);

	/**
	 * Adds the user data.
	 *
	 * @param userName
	 *            the user name
	 * @param firstName
	 *            the first name
	 * @param middleName
	 *            the middle name
	 * @param lastName
	 *            the last name
	 * @param title
	 *            the title
	 * @param phone1
	 *            the phone 1
	 * @param createdOn
	 *            the created on
	 * @param createdBy
	 *            the created by
	 * @param lastModified
	 *            the last modified
	 * @param lastModifiedBy
	 *            the last modified by
	 * @param isActive
	 *            the is active
	 * @param locationTimeZoneMappingId
	 *            the location time zone mapping id
	 * @param phone2
	 *            the phone 2
	 * @param password
	 *            the password
	 * @param type
	 *            the type
	 * @param email
	 *            the email
	 * @param countryCode1
	 *            the country code 1
	 * @param countryCode2
	 *            the country code 2
	 * @return the user
	 */
	@SqlUpdate("insert into :schema.user_data (user_name, first_name, middle_name, last_name, title, phone_1, created_on, created_by, last_modified, last_modified_by, is_active, location_time_zone_mapping_id,  phone_2,  password, type, email, country_code_1, country_code_2) values (:user_name, :first_name, :middle_name, :last_name, :title, :phone_1, :created_on, :created_by, :last_modified, :last_modified_by, :is_active, :location_time_zone_mapping_id,  :phone_2,  :password, :type, :email, :country_code_1, :country_code_2)")
	@GetGeneratedKeys(UserMapper.class)
	User insert(@Bind("user_name") String userName, @Bind("first_name") String firstName,
			@Bind("middle_name") String middleName, @Bind("last_name") String lastName, @Bind("title") String title,
			@Bind("phone_1") String phone1, @Bind("created_on") Timestamp createdOn,
			@Bind("created_by") String createdBy, @Bind("last_modified") Timestamp lastModified,
			@Bind("last_modified_by") String lastModifiedBy, @Bind("is_active") boolean isActive,
			@Bind("location_time_zone_mapping_id") Long locationTimeZoneMappingId, @Bind("phone_2") String phone2,
			@Bind("password") String password, @Bind("type") String type, @Bind("email") String email,
			@Bind("country_code_1") String countryCode1, @Bind("country_code_2") String countryCode2);

	/**
	 * Update user data.
	 *
	 * @param user
	 *            the user
	 * @return the user
	 */
	@SqlUpdate("update :schema.user_data set user_name = :u.user_name, first_name = :u.first_name, middle_name = :u.middle_name, last_name = :u.last_name, title = :u.title, phone_1 = :u.phone_1, created_on = :u.created_on, created_by = :u.created_by, last_modified = :u.last_modified, last_modified_by = :u.last_modified_by, is_active = :u.is_active, location_time_zone_mapping_id = :u.location_time_zone_mapping_id,  phone_2 = :u.phone_2,  password = :u.password where id = :u.id")
	@GetGeneratedKeys(UserMapper.class)
	User update(@BindBean("u") User user);

	/**
	 * Gets the by status.
	 *
	 * @param isActive
	 *            the is active
	 * @return the by status
	 */
	@SqlQuery("select distinct u.id, u.first_name, u.last_name, u.user_name,u.email, u.is_active, listing.group_list as groups, l.country as locations from :schema.user_data u left join :schema.user_data_group_mapping ug on u.id = ug.user_id left join :schema.group_data gr on ug.group_id = gr.id left join location_time_zone_mapping lz on u.location_time_zone_mapping_id = lz.id left join location l on l.id =  lz.location_id left join (SELECT a.user_id, string_agg(a.group_name, ', ') AS group_list FROM (select u.id as user_id, g.id as group_id, gr.name as group_name from :schema.user_data u, :schema.user_data_group_mapping g, :schema.group_data gr where u.id=g.user_id and g.group_id=gr.id) a GROUP  BY 1)listing on listing.user_id=u.id where u.is_active = :is_active  order by u.id")
	@RegisterMapper(UserListMapper.class)
	List<User> getByStatus(@Bind("is_active") boolean isActive);

	/**
	 * Gets the Admin users by status.
	 *
	 * @param isActive
	 *            the is active
	 * @param userId
	 *            the user id
	 * @return the Admin users by status
	 */
	@SqlQuery("select distinct u.id, u.first_name, u.last_name, u.user_name,u.email, u.is_active, listing.group_list as groups, l.country as locations from :schema.user_data u left join :schema.user_data_group_mapping ug on u.id = ug.user_id left join :schema.group_data gr on ug.group_id = gr.id left join location_time_zone_mapping lz on u.location_time_zone_mapping_id = lz.id left join location l on l.id =  lz.location_id left join (SELECT a.user_id, string_agg(a.group_name, ', ') AS group_list FROM (select u.id as user_id, g.id as group_id, gr.name as group_name from :schema.user_data u, :schema.user_data_group_mapping g, :schema.group_data gr where u.id=g.user_id and g.group_id=gr.id)a GROUP  BY 1)listing on listing.user_id=u.id right join :schema.user_data_customer_mapping uc on uc.user_id=u.id and uc.customer_id = (select min(customer_id) from :schema.user_data_customer_mapping where user_id = :userId) where u.is_active = :is_active and u.id NOT IN(select user_id from :schema.user_data_role_mapping where role_id=6) order by u.id")
	@RegisterMapper(UserListMapper.class)
	List<User> getAdminUsersByStatus(@Bind("is_active") boolean isActive, @Bind("userId") Long userId);

	/**
	 * Update.
	 *
	 * @param id
	 *            the id
	 * @param userName
	 *            the user name
	 * @param firstName
	 *            the first name
	 * @param middleName
	 *            the middle name
	 * @param lastName
	 *            the last name
	 * @param title
	 *            the title
	 * @param phone1
	 *            the phone 1
	 * @param lastModified
	 *            the last modified
	 * @param lastModifiedBy
	 *            the last modified by
	 * @param isActive
	 *            the is active
	 * @param locationTimeZoneMappingId
	 *            the location time zone mapping id
	 * @param phone2
	 *            the phone 2
	 * @param password
	 *            the password
	 * @param type
	 *            the type
	 * @param email
	 *            the email
	 * @param countryCode1
	 *            the country code 1
	 * @param countryCode2
	 *            the country code 2
	 * @return the user
	 */
	@SqlUpdate("update :schema.user_data set user_name = :user_name, first_name = :first_name, middle_name = :middle_name, last_name = :last_name, title = :title, phone_1 = :phone_1, last_modified = :last_modified, last_modified_by = :last_modified_by, is_active = :is_active, location_time_zone_mapping_id = :location_time_zone_mapping_id,  phone_2 = :phone_2,  password = :password, type= :type, email= :email, country_code_1 = :country_code_1, country_code_2 = :country_code_2  where id = :id")
	@GetGeneratedKeys(UserMapper.class)
	User update(@Bind("id") long id, @Bind("user_name") String userName, @Bind("first_name") String firstName,
			@Bind("middle_name") String middleName, @Bind("last_name") String lastName, @Bind("title") String title,
			@Bind("phone_1") String phone1, @Bind("last_modified") Timestamp lastModified,
			@Bind("last_modified_by") String lastModifiedBy, @Bind("is_active") boolean isActive,
			@Bind("location_time_zone_mapping_id") Long locationTimeZoneMappingId, @Bind("phone_2") String phone2,
			@Bind("password") String password, @Bind("type") String type, @Bind("email") String email,
			@Bind("country_code_1") String countryCode1, @Bind("country_code_2") String countryCode2);

	/**
	 * Update.
	 *
	 * @param id
	 *            the id
	 * @param isActive
	 *            the is active
	 * @param lastModified
	 *            the last modified
	 * @param lastModifiedBy
	 *            the last modified by
	 * @return the user
	 */
	@SqlUpdate("update :schema.user_data set last_modified = :last_modified, last_modified_by = :last_modified_by, is_active = :is_active where id = :id")
	@GetGeneratedKeys(UserMapper.class)
	User update(@Bind("id") long id, @Bind("is_active") boolean isActive,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

	/**
	 * Update.
	 *
	 * @param id
	 *            the id
	 * @param userName
	 *            the user name
	 * @param firstName
	 *            the first name
	 * @param middleName
	 *            the middle name
	 * @param lastName
	 *            the last name
	 * @param title
	 *            the title
	 * @param phone1
	 *            the phone 1
	 * @param lastModified
	 *            the last modified
	 * @param lastModifiedBy
	 *            the last modified by
	 * @param locationTimeZoneMappingId
	 *            the location time zone mapping id
	 * @param phone2
	 *            the phone 2
	 * @param type
	 *            the type
	 * @param email
	 *            the email
	 * @param countryCode1
	 *            the country code 1
	 * @param countryCode2
	 *            the country code 2
	 * @return the user
	 */
	@SqlUpdate("update :schema.user_data set user_name = :user_name, first_name = :first_name, middle_name = :middle_name, last_name = :last_name, title = :title, phone_1 = :phone_1, last_modified = :last_modified, last_modified_by = :last_modified_by, location_time_zone_mapping_id = :location_time_zone_mapping_id,  phone_2 = :phone_2,type = :type,email = :email, country_code_1 = :country_code_1, country_code_2 = :country_code_2 where id = :id")
	@GetGeneratedKeys(UserMapper.class)
	User update(@Bind("id") long id, @Bind("user_name") String userName, @Bind("first_name") String firstName,
			@Bind("middle_name") String middleName, @Bind("last_name") String lastName, @Bind("title") String title,
			@Bind("phone_1") String phone1, @Bind("last_modified") Timestamp lastModified,
			@Bind("last_modified_by") String lastModifiedBy,
			@Bind("location_time_zone_mapping_id") Long locationTimeZoneMappingId, @Bind("phone_2") String phone2,
			@Bind("type") String type, @Bind("email") String email, @Bind("country_code_1") String countryCode1,
			@Bind("country_code_2") String countryCode2);

	/**
	 * Update status.
	 *
	 * @param id
	 *            the id
	 * @param isActive
	 *            the is active
	 * @param lastModified
	 *            the last modified
	 * @param lastModifiedBy
	 *            the last modified by
	 * @return the user
	 */
	@SqlUpdate("update :schema.user_data set is_active = :is_active, last_modified = :last_modified, last_modified_by = :last_modified_by where id = :id")
	@GetGeneratedKeys(UserMapper.class)
	User updateStatus(@Bind("id") long id, @Bind("is_active") boolean isActive,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

	/**
	 * Deletes only the user_data row. Rows in user_session and the mapping tables that hold this
	 * id are not removed by this statement.
	 */
	@Override
	@SqlUpdate("delete from :schema.user_data where id = :id")
	void delete(@Bind("id") Long id);

	/**
	 * The key is user_name, not id, so every row with that user_name gets the new timestamps,
	 * active or not.
	 */
	@SqlUpdate("update :schema.user_data set last_login = :last_login, last_modified = :last_modified, last_modified_by = :last_modified_by where user_name = :user_name")
	@GetGeneratedKeys(UserMapper.class)
	User updateLastLogin(@Bind("user_name") String user_name, @Bind("last_login") Timestamp lastLogin,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

	/**
	 * Always inserts. getUserSession reads a single row per user, so if a user has several session
	 * rows, only one of them is returned.
	 */
	@SqlUpdate("insert into :schema.user_session (user_id, access_token, refresh_token, expire_time, created_on, created_by, last_modified, last_modified_by, is_active) values (:user_id, :access_token, :refresh_token, :expire_time,  :created_on, :created_by, :last_modified, :last_modified_by, :is_active)")
	@GetGeneratedKeys(SessionMapper.class)
	UserSession saveUserSession(@Bind("user_id") Long userId, @Bind("access_token") String accessToken,
			@Bind("refresh_token") String refreshToken, @Bind("expire_time") int expireTime,
			@Bind("created_on") Timestamp createdOn, @Bind("created_by") String createdBy,
			@Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy,
			@Bind("is_active") boolean isActive);

	/**
	 * Removes every session row for the user; does nothing if there are none.
	 */
	@SqlUpdate("delete from :schema.user_session where user_id =:user_id")
	void deleteUserSession(@Bind("user_id") Long userId);

	/**
	 * Returns null when the user has no session row. With several rows, the query has no ordering,
	 * so which row comes back is not fixed.
	 */
	@SqlQuery("select id,user_id, access_token, refresh_token, expire_time, created_on, created_by, last_modified, last_modified_by, is_active from :schema.user_session where user_id =:user_id")
	@RegisterMapper(SessionMapper.class)
	UserSession getUserSession(@Bind("user_id") Long user_id);

	/**
	 * The left joins let the location, customer and time zone ids come back null. The where clause
	 * on uc.user_id still requires a customer mapping row. A user mapped to several customers
	 * produces several rows, and only one of them is mapped.
	 */
	@SqlQuery("select l.id as selectedLocationId, c.id as selectedCustId, tz.id as selectedTimeZoneId from :schema.user_data u left join location_time_zone_mapping lz on u.location_time_zone_mapping_id = lz.id left join location l on l.id =  lz.location_id left join :schema.user_data_customer_mapping uc on u.id = uc.user_id left join customer c on c.id =  uc.customer_id left join time_zone tz on tz.id = lz.zone_id where user_id = :id")
	@RegisterMapper(UserSelectedDataMapper.class)
	User getSelectedData(@Bind("id") Long id);

	/**
	 * Ids are read straight into Long with no registered mapper. The list is empty if the user
	 * holds no role.
	 */
	@SqlQuery("select role_id from :schema.user_data_role_mapping where user_id=:userId")
	List<Long> getUserRoles(@Bind("userId") Long userId);

	/**
	 * Returns role names instead of ids. The IN subquery gives each role name once, even if the
	 * mapping is duplicated.
	 */
	@SqlQuery("select name from :schema.role where id IN(select role_id from :schema.user_data_role_mapping where user_id=:userId)")
	List<String> getUserRolesList(@Bind("userId") Long userId);

	/**
	 * The list is empty when the user belongs to no group.
	 */
	@SqlQuery("select group_id from :schema.user_data_group_mapping where user_id=:userId")
	List<Long> getUserGroups(@Bind("userId") Long userId);

	/**
	 * Sets page_name only; the last_modified fields stay as they were.
	 */
	@SqlUpdate("update :schema.user_data set page_name = :page_name where id = :id")
	@GetGeneratedKeys(UserMapper.class)
	User updateLandPage(@Bind("id") long id, @Bind("page_name") String pageName);

	/**
	 * The key is user_name, whatever the method name says. distinct collapses duplicate emails,
	 * and null is returned when no row matches.
	 */
	@SqlQuery("select distinct email from :schema.user_data where user_name = :user_name")
	@RegisterMapper(EmailMapper.class)
	EmailVo getEmailByUserId(@Bind("user_name") String user_name);

	/**
	 * Active-only form of getByUserName.
	 */
	@SqlQuery("select * from :schema.user_data where user_name = :user_name and is_active = true")
	@RegisterMapper(UserMapper.class)
	User getUserByUsername(@Bind("user_name") String user_name);

	/**
	 * Returns the number of rows changed: 0 when no user has that name, more than 1 when several
	 * share it. Unlike updateStatus, last_modified is not touched.
	 */
	@SqlUpdate("update :schema.user_data set is_active = false where user_name = :user_name")
	int deactivateUser(@Bind("user_name") String user_name);

	/**
	 * Gets the users by customer name.
	 *
	 * @param name
	 *            the name
	 * @return the users
	 */
	@SqlQuery("select user_name from :schema.user_data u, :schema.user_data_customer_mapping ucm, customer c, "
			+ ":schema.permission p, :schema.role_permission_mapping rpm,:schema.user_data_role_mapping udr\n" + "where "
			+ "u.id=ucm.user_id and u.id=udr.user_id \n" + "and ucm.customer_id=c.id \n" + "and p.id=rpm.permission_id\n"
			+ "and udr.role_id = rpm.role_id\n" + "and rpm.is_active='true'\n" + "and udr.is_active='true'\n"
			+ "and c.name = :name \n" + "and p.name = 'EVM-Situations-Situation';\n ")
	@RegisterMapper(UserDetailsMapper.class)
	List<User> getUsersByCustomer(@Bind("name") String name);

	/**
	 * Checks if the given user has permissions.
	 *
	 * @param name
	 *            the customer name
	 * @param loggedusername
	 *            the logged user name
	 * @return user
	 */
	@SqlQuery("select user_name from :schema.user_data u, :schema.user_data_customer_mapping ucm, customer c, "
			+ ":schema.permission p, :schema.role_permission_mapping rpm,:schema.user_data_role_mapping udr\n" + "where "
			+ "u.id=ucm.user_id and u.id=udr.user_id \n" + "and ucm.customer_id=c.id \n" + "and p.id=rpm.permission_id\n"
			+ "and udr.role_id = rpm.role_id\n" + "and rpm.is_active='true'\n" + "and udr.is_active='true'\n"
			+ "and c.name = :name \n" + "and u.user_name = :loggedusername \n" + "and p.name = 'Workspace-Automation-ExecuteTask';\n ")
	@RegisterMapper(UserDetailsMapper.class)
	User getUserPermission(@Bind("name") String name, @Bind("loggedusername") String loggedusername);

	/**
	 * Includes inactive users, in ascending id order.
	 */
	@SqlQuery("select distinct(id) from :schema.user_data order by id")
	List<Long> getAllDistinctUserId();
	
	/**
	 * Counts session rows flagged active, not distinct users, so a user with several active
	 * sessions is counted more than once.
	 */
	@SqlQuery("select count(*) from :schema.user_session where is_active=true;")
	Integer getActiveUsersCount();
}
