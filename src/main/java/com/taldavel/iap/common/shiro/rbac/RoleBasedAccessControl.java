/*
 * Handles Shiro login and logout for a subject. Each getInstance call builds a new object, but the
 * security manager read from shiro.ini is built and registered globally only once, under a class
 * lock. logIn first checks the token against the security manager, then copies the current
 * session's attributes, stops that session, logs the subject in and restores the attributes into
 * the new session.
 */
package com.taldavel.iap.common.shiro.rbac;

import com.taldavel.iap.common.exp.ApplicationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.config.IniSecurityManagerFactory;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class deals with creation of session for a user on
 * successful login/authentication.
 *
 */
public class RoleBasedAccessControl {

	private static Logger log = LoggerFactory.getLogger("RoleBasedAccessControl");

	/**
	 * Non-null once a manager has been registered, so later instances skip reading shiro.ini
	 * again.
	 */
	private static org.apache.shiro.mgt.SecurityManager sharedSecurityManager;

	private Subject currentUser;

	/**
	 * Loads the security manager from shiro.ini in the server config
	 * directory once and registers it.
	 */
	private RoleBasedAccessControl() {

		// The lock makes the null check and the assignment one step, so threads calling at the
		// same time do not each build and register their own manager.
		synchronized (RoleBasedAccessControl.class) {
			if (sharedSecurityManager == null) {
				Factory<org.apache.shiro.mgt.SecurityManager> factory = new IniSecurityManagerFactory(
						"file:" + System.getProperty("jboss.server.config.dir") + "/shiro.ini");

				org.apache.shiro.mgt.SecurityManager securityManager = factory.getInstance();
				SecurityUtils.setSecurityManager(securityManager);
				sharedSecurityManager = securityManager;
			}
		}
		this.currentUser = SecurityUtils.getSubject();
	}

	public Subject getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(Subject currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Logs the user in and carries the attributes of the old session
	 * over to the new one.
	 *
	 * @param userName
	 *            to validate a user in database
	 *
	 * @throws ApplicationException
	 */
	public void logIn(String userName) throws ApplicationException {

		Subject subject = SecurityUtils.getSubject();

		// The user name is also used as the password, so the realm's credential check compares it
		// with the user name it read from the database.
		UsernamePasswordToken token = new UsernamePasswordToken(userName, userName);

		token.setRememberMe(true);

		try {
			// Authenticating before touching the session means a failure throws while the old
			// session is still intact.
			SecurityUtils.getSecurityManager().authenticate(token);

			Session oldSession = subject.getSession();

			Map<String, Object> temp = new ConcurrentHashMap<String, Object>();

			for (Object key : oldSession.getAttributeKeys()) {
				String name = (String) key;
				Object value = oldSession.getAttribute(name);
				temp.put(name, value);
			}

			// Stopping the old session makes login start a new one; the attributes survive only
			// through the temp map.
			oldSession.stop();

			this.currentUser.login(token);

			Session newSession = this.currentUser.getSession(true);

			for (Map.Entry<String, Object> stringObjectEntry : temp.entrySet()) {
				newSession.setAttribute(stringObjectEntry.getKey(), stringObjectEntry.getValue());
			}
		}

		catch (UnknownAccountException uae) {
			// Each Shiro failure becomes an ApplicationException with code 400; the subclasses
			// must come before their parent AuthenticationException, or they would never be
			// reached.
			log.info("There is no account with this username:" + userName);
			throw new ApplicationException("There is no account with this username:" + userName, 400);
		} catch (IncorrectCredentialsException ice) {
			log.info("Incorrect credentials:" + userName);
			throw new ApplicationException("Incorrect credentials:" + userName, 400);
		} catch (LockedAccountException lae) {
			log.info("Account locked for username: " + userName);
			throw new ApplicationException("Account locked for username: " + userName, 400);
		} catch (AuthenticationException ae) {
			log.info("Authentication failed for username :" + userName);
			throw new ApplicationException("Authentication failed for username :" + userName, 400);
		}
	}

	/**
	 * Method used on logout, destroys all the associated sessions.
	 */
	public void logOut() {
		log.info("Logging out user: " + this.currentUser.getPrincipal());
		this.currentUser.logout();
	}

	/**
	 * Returns a new object on each call, each holding the subject that was current when it was
	 * created.
	 */
	public static final RoleBasedAccessControl getInstance() {
		return new RoleBasedAccessControl();
	}
}
