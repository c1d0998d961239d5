/*
 * Manages user records, user sessions and related lookups through an ExtendedUserDao, and
 * authenticates users against an Active Directory server over LDAP. Most methods forward straight
 * to the DAO, so DAO exceptions reach the caller. Only getEmailByUserId and getUserListByCustomer
 * catch them and return a fallback value. get(long) builds a full user from several queries, and
 * authenticateUser reads the server settings from the configuration file on every call rather than
 * caching them.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.ConfigFileReadUpdate;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.dao.ExtendedUserDao;
import com.taldavel.iap.common.db.domain.EmailVo;
import com.taldavel.iap.common.db.domain.User;
import com.taldavel.iap.common.db.domain.UserSession;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;
import org.json.simple.JSONObject;

public class UserAccessor {
	/**
	 * The DAO is bound on demand from the shared JDBI instance, and each accessor instance holds
	 * its own proxy.
	 */
	private ExtendedUserDao dao = JdbiHelper.getInstance().getDBI().onDemand(ExtendedUserDao.class);

	public static final Logger LOGGER = Logger.getLogger(UserAccessor.class);

	public User save(User user) {
		return dao.save(user);
	}

	public User get(String userName) {
		return dao.getByName(userName);
	}

	public User getAdmin(String email) {
		return dao.getAdmin(email);
	}

	public User getByUserName(String userName) {
		return dao.getByUserName(userName);
	}

	public List<User> getByStatus(boolean isActive) {
		return dao.getByStatus(isActive);
	}

	public List<User> getAdminUsersByStatus(boolean isActive, Long userId) {
		return dao.getAdminUsersByStatus(isActive, userId);
	}

	public int deactivateUser(String schema,String user_name) {
		// The schema name is stored in Schema.customerName before the DAO call so it is in place
		// when the query runs. It stays set after the method returns.
		Schema.customerName.set(schema);

		return dao.deactivateUser(user_name);
	}

	/**
	 * On both the update and insert paths, email and type reach the DAO in the order type, email,
	 * which is the reverse of this method's parameters.
	 */
	public User save(Long id, String userName, String firstName, String middleName, String lastName, String title,
			String phone1, Timestamp createdOn, String createdBy, Timestamp lastModified, String lastModifiedBy,
			boolean isActive, Long locationTimeZoneMappingId, String phone2, String password, String email, String type,
			String countryCode1, String countryCode2) {
		// A positive id takes the update path. A null, zero or negative id inserts a new row. The
		// update does not pass createdOn or createdBy, so those stay as stored.
		if (id != null && id > 0) {
			return dao.update(id.longValue(), userName, firstName, middleName, lastName, title, phone1, lastModified,
					lastModifiedBy, isActive, locationTimeZoneMappingId, phone2, password, type, email, countryCode1,
					countryCode2);
		} else {
			return dao.insert(userName, firstName, middleName, lastName, title, phone1, createdOn, createdBy,
					lastModified, lastModifiedBy, isActive, locationTimeZoneMappingId, phone2, password, type, email,
					countryCode1, countryCode2);
		}
	}

	public User delete(Long id, boolean isActive, Timestamp lastModified, String lastModifiedBy) {
		// Forwards id, isActive and the audit fields to the DAO's four-argument update. The id
		// must be non-null because of longValue().
		return dao.update(id.longValue(), isActive, lastModified, lastModifiedBy);
	}

	public User update(User user) {
		return dao.update(user);
	}

	public User updateStatus(long id, boolean isActive, Timestamp lastModified, String lastModifiedBy) {
		return dao.updateStatus(id, isActive, lastModified, lastModifiedBy);
	}

	public User updateLastLogin(String userName, Timestamp lastLogin, Timestamp lastModified, String lastModifiedBy) {
		return dao.updateLastLogin(userName, lastLogin, lastModified, lastModifiedBy);
	}

	public User update(Long id, String userName, String firstName, String middleName, String lastName, String title,
			String phone1, Timestamp lastModified, String lastModifiedBy, Long locationTimeZoneMappingId, String phone2,
			String type, String email, String countryCode1, String countryCode2) {
		// Unlike save, this path takes no isActive flag or password, and it also passes type
		// before email.
		return dao.update(id.longValue(), userName, firstName, middleName, lastName, title, phone1, lastModified,
				lastModifiedBy, locationTimeZoneMappingId, phone2, type, email, countryCode1, countryCode2);
	}

	public List<User> getAll() {
		return dao.getAll();
	}

	public User get(long id) {
		// Both lookups must find a row for id, since user and temp are used without checks. The
		// base row comes first, then the selected customer, location and time zone from a second
		// query, then groups and roles from two more, so one call makes four queries.
		User user = dao.get(id);
		User temp = dao.getSelectedData(id);
		user.setSelectedCustId(temp.getSelectedCustId());
		user.setSelectedLocationId(temp.getSelectedLocationId());
		user.setSelectedTimeZoneId(temp.getSelectedTimeZoneId());
		user.setSelectedGroups(dao.getUserGroups(id));
		user.setSelectedRoles(dao.getUserRoles(id));
		// The password is cleared before returning, so this method never hands the stored value to
		// its caller.
		user.setPassword(null);
		return user;

	}

	public List<String> getUserRolesList(Long userId) {
		return dao.getUserRolesList(userId);
	}

	public static final UserAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	private static class Holder {

		/**
		 * Created once, when Holder is first loaded by getInstance; the implicit public
		 * constructor still allows separate instances.
		 */
		private static UserAccessor accessor = new UserAccessor();

		public static UserAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * This function accepts User Name and Password as arguments and authenticates
	 * the user against the Active Directory server over LDAP, using the server
	 * details from the "cgiADserver" configuration setting.
	 * 
	 * @param userName
	 *            - user name
	 * @param password
	 *            - password
	 * 
	 * @return true if the bind to the directory succeeds, false otherwise
	 */
	public Boolean authenticateUser(String userName, String password) {

		// An empty password would result in an unauthenticated bind that always succeeds
		if (password == null || password.isEmpty()) {
			return false;
		}

		// Fetching AD server details from configuration setting file

		ConfigFileReadUpdate obj = new ConfigFileReadUpdate();
		JSONObject adServerObj = (JSONObject) obj.ReadConfigFile("cgiADserver");
		// Each setting is cast to String. A key missing from the JSONObject yields null, which
		// then shows up as the text null in the principal or the URL.
		String serverIP = (String) adServerObj.get("server.ad.host");
		String portNumber = (String) adServerObj.get("server.ad.port");
		String fqdn = (String) adServerObj.get("server.ad.FQDN");
		String authenticationType = (String) adServerObj.get("server.ad.authentication.type");

		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.SECURITY_AUTHENTICATION, authenticationType);
		// The principal is the user name joined to the configured FQDN with an at sign, the user
		// principal form an Active Directory bind accepts.
		env.put(Context.SECURITY_PRINCIPAL, userName + "@" + fqdn);
		env.put(Context.SECURITY_CREDENTIALS, password);
		env.put(Context.PROVIDER_URL, "ldap://" + serverIP + ":" + portNumber);

		try {
			// Creating the context binds with the given credentials
			InitialDirContext ctx = new InitialDirContext(env);
			LOGGER.trace("***User AD Authentication process Ends***");
			ctx.close();
			return true;
		} catch (NamingException e) {
			// A NamingException here covers rejected credentials as well as an unreachable server,
			// and both are reported as an invalid user. The log text takes the class and line of
			// the third stack frame.
			LOGGER.error("Invalid User, Exception occured in Authentication class due to " + e + " -("
					+ this.getClass().getName() + ")[" + e.getStackTrace()[2].getClassName() + " "
					+ e.getStackTrace()[2].getLineNumber() + "]");
			LOGGER.trace("***User AD Authentication process Ends***");
			return false;
		} catch (Exception e) {
			// Other exceptions raised inside the try also end in false. Failures while reading the
			// configuration above the try are not caught here.
			LOGGER.error("Error while connecting to server due to " + e + " -(" + this.getClass().getName() + ")["
					+ e.getStackTrace()[2].getClassName() + " " + e.getStackTrace()[2].getLineNumber() + "]");
			LOGGER.trace("***User AD Authentication process Ends***");
			return false;
		}

	}

	public UserSession saveUserSession(Long userId, String accessToken, String refreshToken, int expireTime,
			Timestamp createdOn, String createdBy, Timestamp lastModified, String lastModifiedBy, boolean isActive) {
		LOGGER.trace("user accessor saveUserSession()");
		return dao.saveUserSession(userId, accessToken, refreshToken, expireTime, createdOn, createdBy, lastModified,
				lastModifiedBy, isActive);
	}

	public void deleteUserSession(Long userId) {
		dao.deleteUserSession(userId);
	}

	public UserSession getUserSession(Long userId) {
		return dao.getUserSession(userId);
	}

	public void setUserLandPage(Long userId, String pageName) {
		LOGGER.info("user accessor SetUserLandPage()");
		dao.updateLandPage(userId, pageName);
	}

	public EmailVo getEmailByUserId(String userName) {
		// Returns null both when no row matches and when the lookup throws, so which one happened
		// shows only in the debug or error log.
		EmailVo emailVo = null;
		try {
			emailVo = dao.getEmailByUserId(userName);
			if (emailVo != null) {
				IAPLogger.debug(UserAccessor.class, 4656, userName);
			} else {
				IAPLogger.debug(UserAccessor.class, 4657, userName);
			}

		} catch (Exception e) {
			IAPLogger.error(UserAccessor.class, 4658, userName,
					e.getMessage(), e);
		}

		return emailVo;
	}

	public List<User> getUserListByCustomer(String cust) {
		// Because the list starts out empty, a failed query returns an empty, mutable list rather
		// than null.
		List<User> userList = new ArrayList<User>();
		try {
			userList = dao.getUsersByCustomer(cust);
			IAPLogger.debug(UserAccessor.class, 4668, cust, userList.size());
		} catch (Exception e) {
			IAPLogger.error(UserAccessor.class, 4670, cust,
					e.getMessage(), e);
		}
		return userList;
	}

	public User getUserPermission(String cust, String loggedusername) {
		return dao.getUserPermission(cust, loggedusername);
	}

	public List<Long> getAllDistinctUserId() {
		return dao.getAllDistinctUserId();
	}
	
	public Integer getActiveUsersCount() {
		return dao.getActiveUsersCount();
	}

	public static void main(String[] args) {
		UserAccessor ca = UserAccessor.getInstance();
		// Needs a database with a user of id 2, since get(long) uses the lookup results without
		// null checks.
		User userObj = ca.get(2L);
		LOGGER.trace("User Details :" + userObj.getFirst_name());
		LOGGER.trace("User Type :" + userObj.getType());
		LOGGER.trace("User Email :" + userObj.getEmail());
	}
}
