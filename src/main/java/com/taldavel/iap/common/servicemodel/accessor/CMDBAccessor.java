/*
 * Passes CMDB lookups by ESM name and CI name straight to a JDBI on-demand DAO with no error
 * handling, so DAO exceptions reach callers. A shared instance is created lazily through the
 * nested Holder on the first getInstance call, while the public constructor still allows separate
 * instances with their own DAOs.
 */
package com.taldavel.iap.common.servicemodel.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.servicemodel.dao.CMDBDao;
import com.taldavel.iap.common.servicemodel.domain.CMDB;

import org.apache.log4j.Logger;

public class CMDBAccessor {
	
	private CMDBDao dao;
	
	private static final Logger logger = Logger.getLogger(CMDBAccessor.class);

	public CMDBAccessor() {
		logger.trace("Inside CIAccessor");
		dao = JdbiHelper.getInstance().getDBI().onDemand(CMDBDao.class);
	}
	
	private static class Holder {
		/**
		 * Loading Holder is what creates the shared accessor and its DAO.
		 */
		private static CMDBAccessor accessor = new CMDBAccessor();
		public static CMDBAccessor getAccessorInstance()
		{
			return accessor;
		}
	}

	public static final CMDBAccessor getInstance()
	{
		return Holder.getAccessorInstance();
	}

	 public boolean getExistanceESMName(String ESMName) {
	        return dao.getExistanceESMName(ESMName);
	    }

	 public String getCIByESMName(String ESMName) {
	    	return dao.getCIByESMName(ESMName);
		}
	 
	public CMDB getInfoByCIName(String CI_Name) {
		return dao.getInfoByCIName(CI_Name);
	}

	public String getBusinessServiceByCIName(String CI_Name) {
		
		return dao.getBusinessServiceByCIName(CI_Name);
	}
}
