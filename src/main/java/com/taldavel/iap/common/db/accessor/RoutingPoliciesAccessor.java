/*
 * Reads routing policies through a JDBI on-demand DAO, either as a list filtered by deleted flag
 * and customer name or as a single policy by id. The DAO sits in a static field that every
 * constructor call reassigns, and getInstance returns the instance built when Holder first loads.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.RoutingPoliciesDao;
import com.taldavel.iap.common.db.domain.RoutingPoliciesDO;

import java.util.List;

import org.apache.log4j.Logger;

public class RoutingPoliciesAccessor {
	/** The dao. */
	private static RoutingPoliciesDao dao;

     private final static Logger LOGGER = Logger.getLogger( RoutingPoliciesAccessor.class ); 

	/**
	 * This constructor is public, so calling it again replaces the static dao that all instances
	 * share.
	 */
	public RoutingPoliciesAccessor() {
		dao = JdbiHelper.getInstance().getDBI().onDemand(RoutingPoliciesDao.class);
	}
	
	public List<RoutingPoliciesDO> getRoutingPoliciesDO(boolean isdeleted, String customerName) {		
		return dao.getRoutingPolicies(isdeleted, customerName);
	}
	
	public RoutingPoliciesDO getRoutingPolicy(int routeDetailsId) {
		return dao.getRoutingPolicy(routeDetailsId);
	}

	public static final RoutingPoliciesAccessor getInstance(){
		return Holder.accessor;
	}

	/**
	 * The Class Holder.
	 */
	private static class Holder
	{
		/** The accessor. */
		private static RoutingPoliciesAccessor accessor = new RoutingPoliciesAccessor(); 

		/**
		 * Gets the accessor instance.
		 *
		 * @return the accessor instance
		 */
		public static RoutingPoliciesAccessor getAccessorInstance(){
			return accessor;
		}
	}

	

}
