/*
 * Reads, deletes and inserts a customer's severity, impact and urgency combinations through an
 * on-demand JDBI DAO held by a lazily created shared instance. Unlike the priority accessor, the
 * customer is passed straight to each DAO method as an argument. Every method logs and swallows
 * any exception, so a failed delete or insert shows up only in the log.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.IncidentSeverityDao;
import com.taldavel.iap.common.db.domain.IncidentPriority;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IncidentSeverityAccessor {
	private static final Logger LOGGER = Logger.getLogger(IncidentSeverityAccessor.class);
	private IncidentSeverityDao dao = JdbiHelper.getInstance().getDBI().onDemand(IncidentSeverityDao.class);

    public static IncidentSeverityAccessor getInstance() {
		return Holder.accessor;
	}
    
    public IncidentSeverityDao getDao() {
		return dao;
	}

	public void setDao(IncidentSeverityDao dao) {
		this.dao = dao;
	}
    private static class Holder {
		private static IncidentSeverityAccessor accessor = new IncidentSeverityAccessor();
	}

	public List<IncidentPriority> getSeverityImpactUrgency(String customer) {
		List<IncidentPriority> incidentPriorityList = new ArrayList<>();
		try {
			// The list is replaced before its size is logged, so if the DAO returned null the size
			// call throws, the error is logged, and null rather than the empty list is returned.
			incidentPriorityList = dao.getSeverityImpactUrgencyData(customer);
			IAPLogger.debug(IncidentSeverityAccessor.class, 2795,incidentPriorityList.size());
		} catch (Exception e) {
			IAPLogger.error(IncidentSeverityAccessor.class, 2797,e.getMessage(), e);
		}
		return incidentPriorityList;
	}

	public void deleteImpactUrgencySeverity(String customer) {
		try {
			dao.deleteSeverityImpactUrgencyData(customer);
			IAPLogger.debug(IncidentSeverityAccessor.class,2810);
		} catch (Exception e) {
			IAPLogger.error(IncidentSeverityAccessor.class,2811,e.getMessage(), e);
		}
	}

	public void addImpactUrgencySeverity(String severity, String impact, String urgency, String customer) {
		try {
			dao.addSeverityImpactUrgency(severity, impact, urgency, customer);
			IAPLogger.debug(IncidentSeverityAccessor.class,2812,severity, impact, urgency);
		} catch (Exception e) {
			IAPLogger.error(IncidentSeverityAccessor.class,2813,severity, impact, urgency,e.getMessage(), e);
		}
	}
}
