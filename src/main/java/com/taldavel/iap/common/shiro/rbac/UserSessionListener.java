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
		clearExpiredSession(session);
	}

	@Override
	public void onExpiration(Session session)
	{
		clearExpiredSession(session);
	}

	private void clearExpiredSession(Session session)
	{
			session.removeAttribute("userId");
			RoleBasedAccessControl rbacMgr = RoleBasedAccessControl.getInstance();
			rbacMgr.logOut();
	}
}
