package com.taldavel.iap.common.shiro.rbac;

import org.apache.log4j.Logger;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListener;

public class UserSessionListener implements SessionListener
{
	/** The Constant Logger. */
	public static final Logger LOGGER = Logger.getLogger(UserSessionListener.class);
	@Override
	public void onStart(Session session)
	{
	}

	@Override
	public void onStop(Session session)
	{
		// A session stops on logIn and logOut, which already sign the subject out; logging out from
		// here would stop the same session again, without end.
	}

	@Override
	public void onExpiration(Session session)
	{
		clearExpiredSession(session);
	}

	private void clearExpiredSession(Session session)
	{
			// the session is already stopped and read-only here, so its attributes stay as they are
			RoleBasedAccessControl rbacMgr = RoleBasedAccessControl.getInstance();
			rbacMgr.logOut();
	}
}
