package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.VisaServerDao;
import com.taldavel.iap.common.db.domain.VisaServer;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accessor for visa server data.
 */
public class VisaServerAccessor  {
	
	/**
	 * Built once, when the singleton below is created. JDBI's onDemand proxy opens and closes a
	 * handle on each DAO call, so this one field can serve every caller. Methods in this class
	 * handle failures in three ways: some log and rethrow, some log and return null, 0, -1, false
	 * or an empty list, and a few catch only SQLException and let runtime exceptions through.
	 */
	private VisaServerDao dao = JdbiHelper.getInstance().getDBI().onDemand(VisaServerDao.class);
	
	public static final Logger LOGGER = LoggerFactory.getLogger(VisaServerAccessor.class);
	
	/**
	 * Initialization on demand holder idiom (design pattern)
	 */
	private static class Holder {
		/**
		 * Created when Holder is first loaded, which is the first call to getInstance(). Class
		 * initialization makes this lazy and thread-safe without locking.
		 */
		private static VisaServerAccessor accessor = new VisaServerAccessor();

		public static VisaServerAccessor getAccessorInstance() {
			return accessor;
		}
	}

	/**
	 * Method for getting the instance of Visa Server accessor.
	 * 
	 * @return the visaServerAccessor instance
	 */
	public static VisaServerAccessor getInstance() {
		return Holder.getAccessorInstance();
	}
	
	/**
	 * Gets the visa server by id.
	 * 
	 * @param id the id
	 * @return the visa server, null if not found
	 */
	public VisaServer get(Long id) {
		LOGGER.trace("inside VisaServerAccessor get method");
		try {
			// Any failure, not just "not found", yields null below. Callers cannot tell a missing
			// row from a database error.
			return dao.get(id);
		} catch (Exception e) {
			LOGGER.error("Exception occured inside get method VS-Accessor class due to " + e.getMessage());
		}
		return null;
	}

	/**
	 * Inserts the visa server.
	 * 
	 * @param visaServer the visa server
	 * @return the Visa Server
	 */
	public VisaServer insertVisaServer(VisaServer visaServer) {
		String logMethodName = "insertVisaServer() --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer insertedVisaServer = null;

		try {
			insertedVisaServer = dao.insert(visaServer);
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			// Rethrowing Exception compiles without a throws clause because the try body throws
			// only unchecked exceptions. Adding a DAO call that throws a checked exception here
			// would need a throws clause.
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return insertedVisaServer;

	}
	
	/**
	 * Inserts the visa server.
	 * 
	 * @param host
	 * @param url
	 * @param registerOn
	 * @param lastModified
	 * @param isActive
	 * @param isDefault
	 * @param customerId
	 * @param visaParams
	 * @return the inserted visa server
	 */
	public VisaServer insertVisaServer(String host, String url, Timestamp registerOn, Timestamp lastModified,
			boolean isActive, boolean isDefault, Long customerId, JSONObject visaParams) {
		String logMethodName = "insertVisaServer() --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer insertedVisaServer = null;

		try {
			// A null visaParams throws NullPointerException here. It is caught, logged and
			// rethrown like a DAO failure.
			insertedVisaServer = dao.insert(host, url, registerOn, lastModified,isActive,isDefault,customerId, visaParams.toJSONString());
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return insertedVisaServer;

	}
	
	/**
	 * Update visa server.
	 * 
	 * @param visaServer the visa server
	 * @return the updated visa server
	 */
	public VisaServer updateVisaServer(VisaServer visaServer) {
		String logMethodName = "updateVisaServer --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer updatedVisaServer = null;

		try {
			updatedVisaServer = dao.update(visaServer);
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return updatedVisaServer;
	}	
	
	/**
	 * Method to get visa server by specific host.
	 * 
	 * @param host - the host 
	 * @return the VisaServer
	 */
	public VisaServer getVisaServerByHost(String host ) {
			VisaServer visaServer = null;
		try {
			visaServer = dao.getVisaServerByHost(host );
			// Only the log message differs between found and not found. Null is returned in both
			// the not-found and the failure case.
			if (visaServer != null) {
				IAPLogger.debug(VisaServerAccessor.class, 4621, host);
			} else {
				IAPLogger.debug(VisaServerAccessor.class, 4622, host);
			}
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 4623, host, ex.getMessage(), ex);
		}
		return visaServer;
	}

	/**
	 * Method for checking the visa server exists or not.
	 * 
	 * @param host the host 
	 * @return the visa server
	 */
	public VisaServer isVisaServerAlreadyExists(String host) {
		String logMethodName = "isVisaServerAlreadyExists() --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer visaServer = null;
		try {
			// Returns the matching row, or null when none exists. Errors are swallowed and also
			// give null, which reads as "does not exist".
			visaServer = dao.isVisaServerAlreadyExists(host);
		} catch (Exception e) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
		}
		LOGGER.info("{}exit", logMethodName);
		return visaServer;
	}
	
	
	
	/**
	 * Gets the visa servers by status.
	 * 
	 * @param isAct   the status is active or in-active flag
	 * @param custId the customer id
	 * @return the list of visa servers
	 */
	public List<VisaServer> getByStatus(boolean isAct, Long custId) {
		if (isAct) {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for getting active visa servers for Customer with id {} is called", custId);
		} else {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for getting inactive visa servers for Customer with id {} is called", custId);
		}
		// Always replaced by the DAO result, because a failure rethrows instead of returning this
		// default.
		List<VisaServer> listVisaServer = Collections.emptyList();
		try {
			listVisaServer = dao.getByStatus(isAct,custId);
			if (isAct) {
				// The log codes are paired by status: 2525/2526 for active and 2527/2528 for
				// inactive.
				IAPLogger.debug(VisaServerAccessor.class, 2525, String.valueOf(custId));
			} else {
				IAPLogger.debug(VisaServerAccessor.class, 2527, String.valueOf(custId));
			}
		} catch (Exception ex) {
			if (isAct) {
				IAPLogger.error(VisaServerAccessor.class, 2526, String.valueOf(custId), ex.getMessage(), ex);
			} else {
				IAPLogger.error(VisaServerAccessor.class, 2528, String.valueOf(custId), ex.getMessage(), ex);
			}
			throw ex;
		}
		if (isAct) {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for getting active visa servers for Customer with id {} is ended", custId);
		} else {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for getting inactive visa servers for Customer with id {} is ended", custId);
		}
		return listVisaServer;
	}

	/**
	 * Method for updating Visa Server Status. The execution of the method will
	 * update the visa server status.
	 *
	 * @param id           - the visa Server id
	 * @param isActive     - the visa server status
	 * @param lastModified - the last modified
	 * @return VisaServer - the update booking visa server object
	 */

	public VisaServer updateVSStatus(long id, boolean isActive, Timestamp lastModified) {

		if (isActive) {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for activating Visa Server with id {} status is started", id);
		} else {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for deactivating Visa Server with id {} status is started", id);
		}
		VisaServer visaServer = null;
		try {
			// The status and lastModified are written together in one DAO call. The returned row
			// is whatever the DAO reports after the update.
			visaServer = dao.updateVSStatus(id, isActive, lastModified);
			if (isActive) {
				IAPLogger.info(VisaServerAccessor.class, 2638, id);
			} else {
				IAPLogger.info(VisaServerAccessor.class, 2639, id);
			}
		} catch (Exception e) {
			if (isActive) {
				IAPLogger.error(VisaServerAccessor.class, 2640, id, e.getMessage(), e);
			} else {
				IAPLogger.error(VisaServerAccessor.class, 2641, id, e.getMessage(), e);
			}
			throw e;
		}
		if (isActive) {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for activating Visa Server with id {} status is ended", id);
		} else {
			IAPLogger.trace(VisaServerAccessor.class,
					"Service method for deactivating Visa Server with id {} status is ended", id);
		}
		return visaServer;
	}

	/**
	 * Method for getting Visa Server from Visa id. The execution of the method will
	 * return the visa server after get the booking visa server from visa id.
	 *
	 * @param visaId - the visa id
	 * @return VisaServer - the booking visa server
	 */

	public VisaServer getVisaServerByVisaId(long visaId) {
		IAPLogger.trace(VisaServerAccessor.class, "Service method for getting Visa Server from Visa id {} is started",
				visaId);
		VisaServer visaServer = null;
		try {
			visaServer = dao.getVisaServerByVisaId(visaId);
			// Logged even when the DAO returns null, so this message does not prove a row was
			// found.
			IAPLogger.debug(VisaServerAccessor.class, 2632, visaId);
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 2633, visaId, ex.getMessage(), ex);
			throw ex;
		}
		IAPLogger.trace(VisaServerAccessor.class, "Service method for getting Visa Server from Visa id {} is ended",
				visaId);
		return visaServer;
	}

	/**
	 * Method for deleting Visa Server with Visa id. The execution of the method
	 * will delete the visa server with visa id .
	 *
	 * @param visaId - the visa id
	 */

	public void deleteVisaServerByVisaId(long visaId) {
		IAPLogger.trace(VisaServerAccessor.class, "Service method for deleting Visa Server with Visa id {} is started",
				visaId);
		try {
			// Failures are logged and rethrown, so the caller knows nothing was deleted.
			dao.deleteVisaServerByVisaId(visaId);
			IAPLogger.info(VisaServerAccessor.class, 2642, visaId);
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 2643, visaId, ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
		IAPLogger.trace(VisaServerAccessor.class, "Service method for deleting Visa Server with Visa id {} is ended",
				visaId);
	}

	/**
	 * Method to get visa server count.
	 * 
	 * @return visa server count
	 */
	public int getVisaServersCount() {
		String logMethodName = "getVisaServersCount() --> ";
		LOGGER.info("{}entry", logMethodName);
		int visaServerCount = 0;
		try {
			// On failure the count stays 0, which is the same value as an empty table.
			visaServerCount = dao.getVisaServersCount();
		} catch (Exception e) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
		}
		LOGGER.info("{}exit", logMethodName);
		return visaServerCount;
	}
	
	/**
	 * Method for setting Visa Server with Visa id as default. The execution of the
	 * method will set the visa server with visa id as default.
	 *
	 * @param visaId - the visa id
	 * @return VisaServer - the booking visa server
	 */

	public VisaServer setDefaultVisaServer(long visaId) {
		IAPLogger.trace(VisaServerAccessor.class,
				"Service method for setting Visa Server with id {} as default is started", visaId);
		VisaServer visaServer = null;
		try {
			// Which other servers lose their default flag is decided entirely by the DAO query.
			// This method only passes the id through.
			visaServer = dao.setDefaultVisaServer(visaId);
			IAPLogger.info(VisaServerAccessor.class, 2631, visaId);
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 2630, visaId, ex.getMessage(), ex);
			throw ex;
		}
		IAPLogger.trace(VisaServerAccessor.class,
				"Service method for setting Visa Server with id {} as default is ended", visaId);
		return visaServer;
	}

	/**
	 * Method for getting the Visa Server hosts of a Business Service id.
	 *
	 * @param bussinessServiceId - the Business Service id
	 * @return the list of visa server host strings
	 */

	public List<String> getVisaServersByBSId(Integer bussinessServiceId) {
		String logMethodName = "getVisaServerByBS() --> ";
		LOGGER.info("{}entry", logMethodName);
		List<String> visaServerList = Collections.emptyList();

		try {
			// Unlike getVisaServersByBSName, failures here propagate to the caller.
			visaServerList = dao.getVisaServersByBSId(bussinessServiceId);
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return visaServerList;
	}
	

	/**
	 * method for getting all visa servers.
	 *
	 * @return list of visa servers
	 */

	public List<VisaServer> getAll() {

		try {
			// On failure a new mutable ArrayList is returned rather than null. Callers may add to
			// it, and cannot tell an error from no rows.
			List<VisaServer> visaServerList = dao.getAll();
			IAPLogger.debug(VisaServerAccessor.class, 2963);
			return visaServerList;
		} catch (Exception e) {
			IAPLogger.error(VisaServerAccessor.class, 2964, e.getMessage(), e);
			return new ArrayList<>();
		}
	}

	/**
	 * Method for deleting the Visa Server using the visaserver Id.
	 *
	 * @param id delete Visa Server id
	 */

	
	public void deleteVisaServer(long id) {
		try {
		// Errors are logged and swallowed, so a failed delete looks the same to callers as a
		// successful one.
		dao.delete(id);
		} catch(Exception ex){
			LOGGER.error("Unable to delete Visa Server due to " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Method for getting the visa servers of a business service by its name.
	 *
	 * @param bsName name of the business service
	 * @return the list of visa servers of the business service
	 */

	public List<VisaServer> getVisaServerListByBSName(String bsName) {
		List<VisaServer> visaUrlList =  new ArrayList<VisaServer>();
			try {
				// On failure the pre-built empty ArrayList is returned.
				visaUrlList = dao.getVisaServerListByBSName(bsName);
			} catch (Exception ex) {
				LOGGER.error("Unable get Visa Server list due to " + ex.getMessage(), ex);
			}
			return visaUrlList;
		}	
	
	/**
	 * Method to get business server by visa server host.
	 * 
	 * @return business service name string
	 */	
	public String getBSNameByVisaHost(String host){
		try {
			String returnString= dao.getBSNameByVisaHost(host);
			// Null and "" are treated alike for logging only. Whatever the DAO returned, including
			// "", is passed back unchanged.
			if(returnString != null && !returnString.equals("")) {
				IAPLogger.debug(VisaServerAccessor.class, 2986, host);
			} else {
				IAPLogger.debug(VisaServerAccessor.class, 2987, host);
			}
			return returnString;
		} catch (SQLException e) {
				// Only SQLException is caught, and it is logged at debug level only. Runtime
				// exceptions from the DAO still propagate.
				IAPLogger.debug(VisaServerAccessor.class, 2988, host, e.getMessage());
		}
		return null;
	}
	
	/**
	 * Method to get visa url by visa server name.
	 * 
	 * @return visa url string
	 */	
	public String getVisaURLByName(String host){
		try {
			String returnResult= dao.getVisaURLByName(host);
			IAPLogger.debug(VisaServerAccessor.class, 4604, host);
			return returnResult;
		} catch (SQLException e) {
				IAPLogger.error(VisaServerAccessor.class, 4605, host, e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Gets the id by host.
	 * 
	 * @param host the host
	 * @return the id
	 */
	public int getIdByHost(String host) {
		try {
			// 0 is returned on SQLException. Callers treating 0 as "no such host" will also see it
			// on database errors.
			return dao.getIdByHost(host);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get visa server id by host name", e);
		}
		return 0;
	}
	
	/**
	 * Gets the host by id.
	 * 
	 * @param id the id
	 * @return the host
	 */
	public String getHostById(int id) {
		try {
			// Only SQLException is caught. Any other exception from the DAO reaches the caller.
			return dao.getHostById(id);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get visa server id by host name", e);
		}
		return null;
	}
	
	/**
	 * Gets the Visa object by id.
	 * 
	 * @param id the id
	 * @return the visa object
	 */
	public VisaServer getVisaById(int id) {
		try {
			return dao.getVisaById(id);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get visa server id by host name", e);
		}
		return null;
	}
	
	/**
	 * Gets the visa params by host name.
	 * 
	 * @param host the host
	 * @return the visa params
	 */
	public JSONObject getVisaParams(String host) {
		try {
			// Returns null on SQLException and for an unknown host; VisaServerMapper parses the params.
			VisaServer server = dao.getVisaServerByHost(host);
			return server == null ? null : server.getVisaParams();
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get visa params by host name", e);
		}
		return null;
	} 
	
	/**
	 * Gets the business service id by visa host name.
	 * 
	 * @param host the host
	 * @return the business service id
	 */
	public int getBSIdByVSName(String host) {
		try {
			// 0 on SQLException, which is the same as getIdByHost's convention.
			return dao.getBSIdByVSName(host);
		} catch (SQLException e) {
			LOGGER.error("Error occurred while trying to get visa params by host name", e);
		}
		return 0;
	}
	
	/**
	 * Method to get visa list by business id.
	 * 
	 * @return list of visa servers
	 */	
	public List<VisaServer> getVisaListByBSId(int bsId) throws SQLException{
		// The only lookup here that declares SQLException and lets the caller handle it.
		List<VisaServer> visaServers = dao.getVisaListByBSId(bsId);
		return visaServers;
	}
	
	/**
	 * Method for getting the default Visa Server.
	 *
	 * @return VisaServer - the default visa server
	 */

	public VisaServer getDefaultVisaServer() {
		String logMethodName = "getDefaultVisaServer() --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer visaServer = null;

		try {
			visaServer = dao.getDefaultVisaServer();
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return visaServer;
	}
	
	/**
	 * Get appliance time zone relative to host
	 * @param host
	 * @return the appliance time zone
	 */
	public String getApplianceTimeZoneWRTHost(String host) {
		// This initial value is never returned: success returns the DAO value and failure
		// rethrows.
		String applianceTimeZone = "";
		try {
			applianceTimeZone = dao.getApplianceTimeZoneWRTHost(host);
			IAPLogger.debug(VisaServerAccessor.class, 8664, host);
			return applianceTimeZone;
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 8665, host, ex.getMessage());
			throw ex;
		}		
	}
	
	/**
	 * Get appliance time offset relative to host
	 * @param host
	 * @return the appliance time offset
	 */
	public String getApplianceTimeOffsetWRTHost(String host) {
		String logMethodName = "getApplianceTimeZoneWRTHost() --> ";
		LOGGER.info("{}entry", logMethodName);
		// As above, "" is never returned, because every path either assigns the DAO value or
		// throws.
		String applianceTimeZone = "";
		try {
			applianceTimeZone = dao.getApplianceTimeOffsetWRTHost(host);
		} catch (Exception ex) {
			LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
			throw ex;
		}
		LOGGER.info("{}exit", logMethodName);
		return applianceTimeZone;
	}
	
	public List<String> getVisaServersByBSName(String bsName) {
		String logMethodName = "getVisaServerByBSName() --> ";
		LOGGER.info("{}entry", logMethodName);
		// On failure the empty mutable list is returned instead of rethrowing.
		List<String> visaUrlList =  new ArrayList<String>();
			try {
				visaUrlList = dao.getVisaServersByBSName(bsName);
			} catch (Exception ex) {
				LOGGER.error("Unable get Visa Server list due to " + ex.getMessage(), ex);
			}
			LOGGER.info("{}exit", logMethodName);
			return visaUrlList;
	}
	
	
	/**
	 * Method for getting Visa Server by its Business Service Name. The
	 * execution of the method will return visa server object
	 *
	 * @param bsName - the Business Service Name
	 * @return VisaServer - the visa server object
	 */

	public VisaServer getVisaServerByBSName(String bsName) {
		VisaServer visaServer = null;
		try {
			// A null result and a failure both return null. The debug code 8743 is logged whether
			// or not a row was found.
			visaServer = dao.getVisaServerByBSName(bsName);
				IAPLogger.debug(VisaServerAccessor.class, 8743, bsName);
		} catch (Exception ex) {
			IAPLogger.error(VisaServerAccessor.class, 8744, bsName, ex.getMessage(), ex);
		}
		return visaServer;
	}
	
	/**
	 * Updates the schedule pause status.
	 * 
	 * @param isSchedulePause
	 * @return the updated row count, -1 on error
	 */
	public int updateScheduleStatus(boolean isSchedulePause) {
		String logMethodName = "updateScheduleStatus() --> ";
		LOGGER.info("{}entry", logMethodName);
		// -1 marks failure, so callers can tell it from 0, which means the update ran but matched
		// no rows.
		int updateScheduleStatusCount = -1;
		try {
			updateScheduleStatusCount = dao.updateScheduleStatus(isSchedulePause);
		} catch (Exception e) {
			LOGGER.error("{}Exception occurred due to {} {}", logMethodName, e.getMessage(), e);
			return updateScheduleStatusCount;
		}
		LOGGER.info("{}exit", logMethodName);
		return updateScheduleStatusCount;
	}
	
	/**
	 * getDefaultVisaServerForScheduleRunning
	 * 
	 * @return visaServer
	 */
	public VisaServer getDefaultVisaServerForScheduleRunning() {
		String logMethodName = "getDefaultVisaServerForScheduleRunning() --> ";
		LOGGER.info("{}entry", logMethodName);
		VisaServer visaServer = null;
		try {
			visaServer = dao.getDefaultVisaServerForScheduleRunning();
		} catch (Exception e) {
			LOGGER.error("{}Exception occurred due to {} {}", logMethodName, e.getMessage(), e);
			// Null here means either that no such server exists or that the query failed.
			return visaServer;
		}
		LOGGER.info("{}exit", logMethodName);
		return visaServer;
	}
	
	/**
	 * Check schedule state 
	 */
	
	public boolean checkScheduleState() {
		boolean isScheduleRunning = false;
		try {
			List<VisaServer> visaServerList = dao.checkScheduleState();
			// A null list and an empty list both count as "not running".
			if(visaServerList != null && visaServerList.size() > 0) {
				isScheduleRunning = true;
			}
			return isScheduleRunning;
		} catch(Exception e) {
			// Any failure is logged and rethrown, so it is never read as "not running".
			LOGGER.error("Exception occurred while checking schedule state due to {}", e.getMessage(), e);
			throw new RuntimeException(e);
		}
	} 
	
	public String getApplianceOSByHost(String host) {
		try {
			// Every exception is swallowed without logging, and null is returned.
			return dao.getApplianceOSByHost(host);
		} catch(Exception e) {
			return null;
		}
	}
	
}
