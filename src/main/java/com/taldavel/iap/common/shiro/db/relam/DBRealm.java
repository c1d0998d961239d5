package com.taldavel.iap.common.shiro.db.relam;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.jdbc.JdbcRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.skife.jdbi.v2.DBI;
import org.skife.jdbi.v2.Handle;
import org.skife.jdbi.v2.Query;
import org.skife.jdbi.v2.ResultIterator;
import org.skife.jdbi.v2.util.StringMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DBRealm is used by shiro to perform user authentication based on record in database.
 *
 */
public class DBRealm extends JdbcRealm {

	private static Logger log = LoggerFactory.getLogger("DBRelam");

	/**
	 * AUTHENTICATION_QUERY is SQL used for validation of user.
	 */
	protected static final String AUTHENTICATION_QUERY = "select user_name from user_data where user_name =:username";

	/**
	 * ROLE_QUERY is SQL for getting list of roles associated to the user.
	 */
	protected static final String ROLE_QUERY = "select r.name as role_name from role r join user_data_role_mapping urm on r.id= urm.role_id join user_data u on u.id=urm.user_id where u.user_name =:username";

	/**
	 * PERMISSION_QUERY is SQL for getting list of permissions associated
	 * to the user.
	 */
	protected static final String PERMISSION_QUERY = "select p.name as permission_name from permission p join role_permission_mapping rpm on rpm.permission_id = "+
                                          "p.id join role r on r.id = rpm.role_id join user_data_role_mapping udrm on udrm.role_id =r.id join "+
                                          "user_data u on u.id=udrm.user_id where u.user_name=:username";

	/**
	 * MODULE_QUERY is SQL for getting list of modules associated to the user.
	 */
	protected static final String MODULE_QUERY = "select distinct p.module as module_name from permission p join role_permission_mapping rpm on rpm.permission_id = p.id "
			+ "join role r on r.id = rpm.role_id join user_data_role_mapping udrm on udrm.role_id =r.id join user_data u on u.id=udrm.user_id where u.user_name=:username "
			+ "and not p.page in (select name from mp_category)";

	/**
	 * doGetAuthenticationInfo is called by shiro framework to authenticate
	 * the user based on the token passed by.
	 */
	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {

		JdbiHelper jdbiHelper = JdbiHelper.getInstance();
		DBI dbi = jdbiHelper.getDBI();
		Handle handle = dbi.open();

		UsernamePasswordToken userPassToken = (UsernamePasswordToken) token;

		String username = userPassToken.getUsername();

		if (username == null) {
			log.info("Username is null.");
			handle.close();
			return null;
		}

		try {

			String dbUserName = handle.createQuery(DBRealmQueryRewriter.getQuery(AUTHENTICATION_QUERY, Schema.customerName.get()))
                                                  .bind("username", username).map(StringMapper.FIRST).first();

			if (dbUserName == null) {
				log.info("No account found for user [" + username + "]");
				return null;
			}

			SimpleAuthenticationInfo info = new SimpleAuthenticationInfo(username, dbUserName, "");

			return info;
		} finally {
			handle.close();
		}

	}

	/**
	 * doGetAuthorizationInfo is called by shiro to do role based
	 * authorization/authentication for providing access to UI objects
	 * like buttons & menu or any object on web page.
	 */
	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {

		JdbiHelper jdbiHelper = JdbiHelper.getInstance();
		DBI dbi = jdbiHelper.getDBI();
		Handle handle = dbi.open();


		String username = principals.getPrimaryPrincipal().toString();

		ResultIterator<Map<String, Object>> rolesList;
		ResultIterator<Map<String, Object>> permissionList;
		ResultIterator<Map<String, Object>> moduleList;

		Set<String> hasRoles = new HashSet<String>();
		Set<String> hasPermissions = new HashSet<String>();
		Set<String> hasCustomers = new HashSet<String>();

		try {

			rolesList = handle.createQuery(DBRealmQueryRewriter.getQuery(ROLE_QUERY, Schema.customerName.get())).
        bind("username", username).iterator();

			permissionList = handle.createQuery(DBRealmQueryRewriter.getQuery(PERMISSION_QUERY, Schema.customerName.get())).
        bind("username", username).iterator();

			moduleList = handle.createQuery(DBRealmQueryRewriter.getQuery(MODULE_QUERY, Schema.customerName.get())).
        bind("username", username).iterator();

			while (rolesList.hasNext()) {
				hasRoles.add(rolesList.next().get("role_name").toString());
			}

			while (permissionList.hasNext()) {
				hasPermissions.add(permissionList.next().get("permission_name").toString());
			}

			// modules are stored as permissions as well
			while (moduleList.hasNext()) {
				hasPermissions.add(moduleList.next().get("module_name").toString());
			}

		} catch (Exception e) {
			log.error("Exception occurred in doGetAuthorizationInfo() :" + e);
		} finally {
			handle.close();
		}

		SimpleAuthorizationInfoExtension infoExtension = new SimpleAuthorizationInfoExtension(hasRoles);
		infoExtension.setStringPermissions(hasPermissions);
		infoExtension.addStringCustomers(hasCustomers);
		return infoExtension;
	}
}
