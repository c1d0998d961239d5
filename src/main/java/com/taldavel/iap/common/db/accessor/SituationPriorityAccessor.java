/*
 * Stores and reads per-customer incident mapping data: priority rows pairing a priority with an
 * impact and an urgency, the impact, urgency and status value lists, status mappings, and a
 * per-customer key token. Priority, urgency, impact and status go through an on-demand
 * SituationPriorityDao, and key tokens go through a separate KeyDao. Both DAOs are built in the
 * constructor, and one shared instance comes from getInstance. Errors are logged rather than
 * thrown, and each method returns null, 0 or an empty list instead. The list readers copy DAO rows
 * into fresh objects with trimmed text, carrying over only selected fields.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.KeyDao;
import com.taldavel.iap.common.db.dao.SituationPriorityDao;
import com.taldavel.iap.common.db.domain.IncidentImpact;
import com.taldavel.iap.common.db.domain.IncidentStatus;
import com.taldavel.iap.common.db.domain.IncidentUrgency;
import com.taldavel.iap.common.db.domain.KeyToken;
import com.taldavel.iap.common.db.domain.SituationPriority;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SituationPriorityAccessor {
	private static final Logger LOGGER = Logger.getLogger("SituationPriorityAccessor");
	private static final String DEFAULT_ERROR_STRING = "Exception occurred while retrieving data. ";

	/**
	 * Package-private, so code in this package can swap either DAO; both default to JDBI onDemand
	 * proxies that take a handle per call.
	 */
	SituationPriorityDao dao;
	KeyDao keyDao;

	public SituationPriorityAccessor() {
		LOGGER.info("Inside SituationPriorityAccessor constructor:: loaded database details");
		dao = JdbiHelper.getInstance().getDBI().onDemand(SituationPriorityDao.class);
		keyDao = JdbiHelper.getInstance().getDBI().onDemand(KeyDao.class);
	}

	/**
	 * This method is used to get the instance of SituationPriorityAccessor
	 * 
	 * @return SituationPriorityAccessor
	 */
	public static final SituationPriorityAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

	public SituationPriority saveIapItsmDataMap(String priority, String impact, String urgency, String customer) {
		try {
			Integer maxCount = dao.getMaxCount(customer);
			// Null from the DAO is taken as "no rows yet". An SQL failure in the max-count query
			// stops the save, and null is returned.
			if (maxCount == null)
				maxCount = 0;
			// The new row's number is the customer's current maximum plus one: a maximum of 7
			// saves row 8, and no rows yet saves row 1.
			return dao.saveIapItsmDataMap(maxCount + 1, priority, impact, urgency, customer);
		} catch (SQLException e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return null;
	}

	public void deleteIapItsmDataMapUrgency(String customer) {
		try {
			// Removes the customer's urgency rows. Errors are only logged, so callers get no sign
			// of failure.
			dao.deleteUrgency(customer);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaf0);
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaf1, e.getMessage(), e);
		}
	}

	public IncidentUrgency saveIapItsmDataMapUrgency(String urgency, String customer, Boolean custom) {
		try {
			// The saved row comes back from the DAO; any failure is logged with the urgency value
			// and returns null.
			IncidentUrgency incidentUrgency = dao.saveUrgency(urgency, customer, custom);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaf6, urgency);
			return incidentUrgency;
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaf7, urgency, e.getMessage(), e);
		}
		return null;
	}

	public List<IncidentUrgency> getIapItsmDataUrgency(String customer) {
		List<IncidentUrgency> urgency = new ArrayList<IncidentUrgency>();
		try {
			List<IncidentUrgency> data = dao.getUrgency(customer);
			// Each row is copied keeping only the urgency, trimmed, and the custom flag, so " High
			// " becomes "High". A row with a null urgency throws, and the rows copied before it
			// are still returned.
			data.forEach(d -> {
				IncidentUrgency urgencyObj = new IncidentUrgency();
				urgencyObj.setUrgency(d.getUrgency().trim());
				urgencyObj.setCustom(d.getCustom());
				urgency.add(urgencyObj);
			});
			IAPLogger.debug(SituationPriorityAccessor.class, 0xae5, urgency.size());
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xae7, e.getMessage(), e);
		}
		return urgency;
	}

	public void deleteIapItsmDataImpact(String customer) {
		try {
			dao.deleteImpact(customer);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaee);
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaef, e.getMessage(), e);
		}
	}

	public IncidentImpact saveIapItsmDataImpact(String impact, String customer, Boolean custom) {
		try {
			IncidentImpact incidentImpact = dao.saveImpact(impact, customer, custom);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaf8, impact);
			return incidentImpact;
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaf9, impact, e.getMessage(), e);
		}
		return null;
	}

	public List<IncidentImpact> getIapItsmDataImpact(String customer) {
		List<IncidentImpact> impact = new ArrayList<IncidentImpact>();
		try {
			List<IncidentImpact> data = dao.getImpact(customer);
			// Same copy as for urgency: the trimmed impact plus the custom flag, with other fields
			// left at their defaults.
			data.forEach(d -> {
				IncidentImpact impactObj = new IncidentImpact();
				impactObj.setImpact(d.getImpact().trim());
				impactObj.setCustom(d.getCustom());
				impact.add(impactObj);
			});
			IAPLogger.debug(SituationPriorityAccessor.class, 0xae2, impact.size());
		} catch (Exception e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xae4, e.getMessage(), e);
		}
		return impact;
	}

	public String getIAPStatusByTicketStatus(String customer, String status) {
		try {
			// Only SQLException is caught. Null covers both a failed query and a null returned by
			// the DAO, so callers cannot tell them apart.
			return dao.getIAPStatusByTicketStatus(customer, status);
		} catch (SQLException e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return null;
	}

	public String getIAPMappingStatusByITSMStatus(String customer, String status) {
		try {
			return dao.getIAPMappingStatusByITSMStatus(customer, status);
		} catch (SQLException e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return null;
	}

	public Integer deletesIapItsmDataStatus(String customer, String value) {
		Integer result = 0;
		try {
			// Returns the DAO's count of removed status rows, or 0 when the SQL call fails.
			result = dao.deleteStatus(customer, value);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaf2, value);
		} catch (SQLException e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaf3, value, e.getMessage(), e);
		}
		return result;
	}

	public IncidentStatus saveIapItsmDataStatus(String status, String customer, String value) {
		try {
			IncidentStatus incidentStatus = dao.saveStatus(status, customer, value);
			IAPLogger.debug(SituationPriorityAccessor.class, 0xaf4, status, value);
			return incidentStatus;
		} catch (SQLException e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaf5, status, value, e.getMessage(), e);
		}
		return null;
	}

	public List<IncidentStatus> getIapItsmDataStatus(String customer) {
		List<IncidentStatus> status = new ArrayList<IncidentStatus>();
		try {
			List<IncidentStatus> data = dao.getStatus(customer);
			// Only the trimmed status text is copied; value, id and customer stay unset, unlike in
			// getIapItsmStatusMappingDetails.
			data.forEach(d -> {
				IncidentStatus statusObj = new IncidentStatus();
				statusObj.setStatus(d.getStatus().trim());
				status.add(statusObj);
			});
			IAPLogger.debug(SituationPriorityAccessor.class, 0xae8, status.size());
		} catch (SQLException e) {
			IAPLogger.error(SituationPriorityAccessor.class, 0xaea, e.getMessage(), e);
		}
		return status;

	}

	public List<IncidentStatus> getIapItsmStatusMappingDetails(String customer) {
		List<IncidentStatus> status = new ArrayList<IncidentStatus>();
		try {
			List<IncidentStatus> data = dao.getStatus(customer);
			// Reads the same rows as getIapItsmDataStatus but also copies value, id and customer,
			// and writes no debug log.
			data.forEach(d -> {
				IncidentStatus statusObj = new IncidentStatus();
				statusObj.setStatus(d.getStatus().trim());
				statusObj.setValue(d.getValue());
				statusObj.setId(d.getId());
				statusObj.setCustomer(d.getCustomer());
				status.add(statusObj);
			});

		} catch (SQLException e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return status;
	}

	public Integer getMaxCount(String customer) {
		Integer maxCount = 0;
		try {
			// A null from the DAO is passed through unchanged here, unlike in saveIapItsmDataMap,
			// which turns it into 0; an SQL failure returns 0.
			maxCount = dao.getMaxCount(customer);
		} catch (SQLException e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return maxCount;
	}

	public KeyToken saveKey(String key, String customer) {
		try {
			// Key tokens use keyDao, not dao; any exception is logged and returns null.
			return keyDao.saveKey(key, customer);
		} catch (Exception e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return null;
	}

	public KeyToken getKey(String customer) {
		try {
			// Null covers a failed read as well as a null DAO result.
			return keyDao.getKey(customer);
		} catch (Exception e) {
			LOGGER.error(DEFAULT_ERROR_STRING + e.getMessage());
		}
		return null;
	}

	public static class Holder {
		private Holder() {
		}

		/**
		 * Created on the first getInstance call, when Holder is initialized; the private
		 * constructor keeps Holder itself from being instantiated.
		 */
		private static SituationPriorityAccessor checkAccessor = new SituationPriorityAccessor();

		public static SituationPriorityAccessor getAccessorInstance() {
			return checkAccessor;
		}
	}
}
