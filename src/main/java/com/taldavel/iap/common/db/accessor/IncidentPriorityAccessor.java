/*
 * Reads per-customer incident priority settings through an on-demand JDBI DAO and turns the rows
 * into lookups keyed by severity or by impact-urgency pair, plus two single-value queries. Every
 * public method sets Schema.customerName to the given customer before calling the DAO, and nothing
 * here clears it afterwards. Each method catches any exception, logs it, and returns what it built
 * so far or an empty default.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.db.dao.IncidentPriorityDao;
import com.taldavel.iap.common.db.domain.ProrityDomain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class IncidentPriorityAccessor {
	private static final Logger LOGGER = Logger.getLogger(IncidentPriorityAccessor.class);

	/**
	 * Returns the shared instance, which is created when the nested holder class is first loaded;
	 * JVM class initialization makes that creation happen once.
	 */
	public static IncidentPriorityAccessor getInstance() {
		return Holder.accessor;
	}
	
	private static class Holder {
		private static IncidentPriorityAccessor accessor = new IncidentPriorityAccessor();
	}
	
	/**
	 * setDao replaces this DAO for every user of the shared instance.
	 */
	private IncidentPriorityDao dao = JdbiHelper.getInstance().getDBI().onDemand(IncidentPriorityDao.class);

	public IncidentPriorityDao getDao() {
		return dao;
	}

	public void setDao(IncidentPriorityDao dao) {
		this.dao = dao;
	}

		  
	  /**
		* return <Severity,ProrityDomain> Map
		*/
  
	  public Map<String, ProrityDomain> getImpactUrgencySeverityMap(String customerName) {
		  Map<String, ProrityDomain> prorityDomainMap = new HashMap<>();
		  LOGGER.trace("inside IncidentPriorityAccessor - getImpactUrgency method");
		  try {
			Schema.customerName.set(customerName);
			List<ProrityDomain> resultData= dao.getImpactUrgencySeverityData();
			// Keyed by severity, so a later row with the same severity replaces the earlier one;
			// an exception midway returns the rows added so far.
			for (ProrityDomain vo :resultData ) {
	          prorityDomainMap.put(vo.getSeverity(), vo);
	      }
		} catch (Exception e) {
			LOGGER.error("Exception occurred inside getImpactUrgencySeverityMap due to ",e);
		}
	      return prorityDomainMap;
	  }

 
   /**
	* return <Impact-Urgency,Priority> map
	*/
  
 public Map<String,String> getImpactUrgencyPriorityMap(String customerName) {
  Map<String, String> PriorityMappaingWithImpactUrgency = new HashMap<String, String>();
  LOGGER.trace("inside getPriorityByImpactUrgency method");
  try {
	  Schema.customerName.set(customerName);
	  List<ProrityDomain> resultData= dao.getImpactUrgencyPriorityData();
	
      for (ProrityDomain vo :resultData ) {
          // The key is impact and urgency joined by a hyphen, for example impact High and urgency
          // Low gives "High-Low"; a later duplicate pair overwrites the earlier priority.
          PriorityMappaingWithImpactUrgency.put(vo.getImpact()+"-"+vo.getUrgency(),vo.getPriority());
      }
     } catch (Exception e) {
	   LOGGER.error("Exception occurred inside getImpactUrgencyPriorityMap due to ",e);
     }
     return PriorityMappaingWithImpactUrgency;
 }
 
	
  public String getPriorityChangeChoice(String customerName) {
		
		String priorityChangeChoice = "";
		try {
			Schema.customerName.set(customerName);
			// The DAO result goes through Util.getOrDefault with "NA" as the second argument; if
			// the call throws, the method returns the initial empty string instead.
			priorityChangeChoice = Util.getOrDefault(dao.getPriorityChangeChoice("PriorityChangeChoice"),"NA");
		}catch(Exception e) { 
			LOGGER.error("Exception occurred inside getPriorityChangeChoice due to ",e);
		}
		LOGGER.info("inside getPriorityChangeChoice method, priorityChangeChoice:" + priorityChangeChoice);
    return priorityChangeChoice;
	}


   public String getPriorityDataByImpactUrgency(String customerName,String impact, String urgency) {
	   String priority = "";
	try {
		Schema.customerName.set(customerName);
		List<ProrityDomain> resultData= dao.getPriorityDataByImpactUrgency(impact,urgency);
			// Only the first matching row is used; no row, or any exception, leaves priority as
			// the empty string.
			if(resultData.size() > 0) {
				priority = resultData.get(0).getPriority();
				IAPLogger.debug(IncidentPriorityAccessor.class,4678,priority,impact,urgency);
			}else {
				IAPLogger.debug(IncidentPriorityAccessor.class,4679,impact,urgency);
			}
	    }catch(Exception e){
		   IAPLogger.error(IncidentPriorityAccessor.class, 4680,impact,urgency,e.getMessage(), e);
	    }
	return priority;
   }
}
