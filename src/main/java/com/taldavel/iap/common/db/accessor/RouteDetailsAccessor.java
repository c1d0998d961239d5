package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.RouteDetailsDao;
import com.taldavel.iap.common.db.domain.Customer;
import com.taldavel.iap.common.db.domain.RouteDetails;

import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Accessor for route details.
 */
public class RouteDetailsAccessor {
	/** The dao. */
	private static RouteDetailsDao dao;

	/**
	 * dao is static but assigned in the public constructor, so every new RouteDetailsAccessor
	 * replaces the DAO shared by all instances.
	 */
	private final static Logger LOGGER = Logger.getLogger(RouteDetailsAccessor.class);

	/**
	 * Instantiates a new route details accessor.
	 */
	public RouteDetailsAccessor() {
		dao = JdbiHelper.getInstance().getDBI().onDemand(RouteDetailsDao.class);
	}

	/**
	 * Gets the single instance of RouteDetailsAccessor.
	 *
	 * @return single instance of RouteDetailsAccessor
	 */
	public static final RouteDetailsAccessor getInstance() {
		return Holder.accessor;
	}

	/**
	 * The Class Holder.
	 */
	private static class Holder {

		/** The accessor. */
		private static RouteDetailsAccessor accessor = new RouteDetailsAccessor();

		/**
		 * Gets the accessor instance.
		 *
		 * @return the accessor instance
		 */
		public static RouteDetailsAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * Gets the route data.
	 *
	 * @param routeDetailsId the route details id
	 * @return the route data
	 */
	public RouteDetails get(long routeDetailsId) {

		// No exception handling in this or the other one-line lookups; DAO failures propagate to
		// the caller.
		return dao.getRoutingPoliciesById(routeDetailsId);

	}

	/**
	 * Updates the route details when an id greater than 0 is given, inserts them otherwise.
	 *
	 * @param routeDetailsId      the route details id
	 * @param customerName        the customer name
	 * @param customerId          the customer id
	 * @param routeName           the route name
	 * @param routeDescription    the route description
	 * @param routeStartDate      the route start date
	 * @param routeEndDate        the route end date
	 * @param impact              the impact
	 * @param urgency             the urgency
	 * @param category            the first operational category
	 * @param subcategory         the second operational category
	 * @param serviceName         the third operational category
	 * @param gocCompanyName      the support company name
	 * @param gocCompanyid        the support company id
	 * @param gocGroupName        the support group name
	 * @param gocGroupId          the support group id
	 * @param action              the action
	 * @param url                 the url
	 * @param routingparameters   the routing parameters
	 * @param createdBy           the created by
	 * @param modifiedBy          the modified by
	 * @param isdeleted           the isdeleted
	 * @param supportorganization the support organization
	 * @param isAlways            the is always
	 * @return the route details, null on error
	 */
	public RouteDetails save(Long routeDetailsId, String customerName, int customerId, String routeName,
			String routeDescription, Timestamp routeStartDate, Timestamp routeEndDate, String impact, String urgency,
			String category, String subcategory, String serviceName, String gocCompanyName, int gocCompanyid,
			String gocGroupName, int gocGroupId, String action, String url, String routingparameters,
			 String createdBy, String modifiedBy, Boolean isdeleted, String supportorganization,
			 Boolean isAlways) {

		try {
			// The same timestamp is used for the modified time on update, and for both the created
			// and modified times on insert, so a new row's two times are identical.
			Timestamp modifiedon = new Timestamp(System.currentTimeMillis());

			// A null routeDetailsId throws on unboxing. That is caught below and yields null, the
			// same result as any other failure.
			if (routeDetailsId > 0)
				return dao.update(routeDetailsId, routeName, routeDescription, routeStartDate, routeEndDate, impact,
						urgency, category, subcategory, serviceName, gocCompanyName, gocCompanyid, gocGroupName,
						gocGroupId, action, url, routingparameters, modifiedon, modifiedBy, isdeleted,
						supportorganization, isAlways);

			// Any id of 0 or less takes this insert path, always passing 0L as the id.
			// customerName, customerId and createdBy are used only on insert.
			return dao.insert(0L, customerName, customerId, routeName, routeDescription, routeStartDate, routeEndDate,
					impact, urgency, category, subcategory, serviceName, gocCompanyName, gocCompanyid, gocGroupName,
					gocGroupId, action, url, routingparameters, modifiedon, modifiedon, createdBy, modifiedBy,
					isdeleted, supportorganization, isAlways);

		} catch (Exception e) {
			LOGGER.error("Exception occured inside save method RouteDetailsAccessor class due to {}", e);
		}
		return null;
	}

	/**
	 * <p>
	 * Description: Calls dao updateStatus ,used to update the deletion status
	 * of a route.
	 * </p>
	 *
	 * @param routeid      the routeid
	 * @param customer     the customer
	 * @param routeDeleted the route deleted
	 * @return RouteDetails
	 */
	public RouteDetails updateStatus(Long routeid, String customer, boolean routeDeleted) {
		// Returns whatever the DAO produces for the status change; exceptions are not caught.
		return dao.updateStatus(routeid, customer, routeDeleted);

	}
	/**
	 * Get Customer Id
	 * @param customerName
	 * @return customer
	 */
	public Customer getcustId(String customerName) {

		
		return dao.getCustomerId(customerName);
	}

	/**
	 * Activates or deactivates a routing policy.
	 * @param routeDetailsId
	 * @param deploymentStatus
	 * @param customer
	 */
	public RouteDetails activeInactiveRoutingPolicy(Long routeDetailsId, Boolean deploymentStatus, String customer) {

		
		return dao.activeInactiveRoutingPolicy(routeDetailsId, deploymentStatus, customer);
	}

}
