/*
 * Loads a customer's impact and urgency reference lists through an on-demand JDBI DAO and returns
 * an empty list when the query throws. The shared instance lives in a public nested holder,
 * reachable through getInstance or Holder.getAccessorInstance, which both return the same object.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.IncidentImpactUrgencyDao;
import com.taldavel.iap.common.db.domain.IncidentImpact;
import com.taldavel.iap.common.db.domain.IncidentUrgency;
import com.taldavel.iap.common.exp.ApplicationException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class IncidentUrgencyImapctAccessor {
	private static final Logger LOGGER = Logger.getLogger(IncidentUrgencyImapctAccessor.class);
	 /**
	  * Package-private with no setter, so only code in this package can replace the DAO.
	  */
	 IncidentImpactUrgencyDao dao = JdbiHelper.getInstance().getDBI().onDemand(IncidentImpactUrgencyDao.class);

		public static final IncidentUrgencyImapctAccessor getInstance(){
			return Holder.checkAccessor;
		}
		
		public static class Holder{
			private Holder() {}
			private static IncidentUrgencyImapctAccessor checkAccessor = new IncidentUrgencyImapctAccessor();
			public static IncidentUrgencyImapctAccessor getAccessorInstance()
			{
				return checkAccessor;
			}
		}
		
		
	public  List<IncidentImpact> getImpacts(String customername) {
		List<IncidentImpact> incidentImpactList = new ArrayList<>();
		try{
			incidentImpactList =  dao.getImpacts(customername);
			IAPLogger.debug(IncidentUrgencyImapctAccessor.class, 3061,incidentImpactList.size());
		}catch(Exception e) {
			IAPLogger.error(IncidentUrgencyImapctAccessor.class, 3063,e.getMessage(), e);
		}
		return incidentImpactList;
	}


	/**
	 * Returns urgencies, not impacts; as in getImpacts, a null DAO result makes the size log
	 * throw, and null is then returned instead of the empty list.
	 */
	public  List<IncidentUrgency> get(String customername) {
		List<IncidentUrgency> incidentUrgencyList = new ArrayList<>();
		try{
			incidentUrgencyList = dao.getUrgency(customername);
			IAPLogger.debug(IncidentUrgencyImapctAccessor.class,3064,incidentUrgencyList.size());
		}catch(Exception e) {
			IAPLogger.error(IncidentUrgencyImapctAccessor.class, 3066,e.getMessage(), e);
		}
		return incidentUrgencyList;
	}

	public static void main(String[] args) throws ApplicationException {
			// Builds its own instance rather than using the shared one, then queries urgencies for
			// a fixed customer and prints the count.
			IncidentUrgencyImapctAccessor ddd = new IncidentUrgencyImapctAccessor();
			List<IncidentUrgency> getImpacts = ddd.get("ASDC");
			System.out.println(getImpacts.size());
		
	}
}
