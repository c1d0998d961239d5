/*
 * Wraps an ExtendedApplianceMaintenanceDao, obtained on demand from JDBI, to read and write
 * appliance maintenance records. It reads them by ID or by business service, fetches the
 * BackupNeoGit details and ID, checks a name for uniqueness, saves a record and records a run's
 * time and status. The single shared instance is created lazily by a holder class. Every method
 * catches exceptions and logs them through log4j. It then returns a fallback: null, an empty list,
 * 0 or true depending on the method.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.ExtendedApplianceMaintenanceDao;
import com.taldavel.iap.common.db.domain.ApplianceMaintenance;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class ApplianceMaintenanceAccessor {

    private ExtendedApplianceMaintenanceDao dao;

    public ApplianceMaintenanceAccessor() {
    	// LOGGER can be used here although declared below: static fields are set during class
    	// initialization, before any instance, including the holder's, is built.
    	LOGGER.trace("Inside ApplianceMaintenanceAccessor constructor"); 
        dao = JdbiHelper.getInstance().getDBI().onDemand(ExtendedApplianceMaintenanceDao.class);

    }
    private final static Logger LOGGER = Logger.getLogger(ApplianceMaintenanceAccessor.class);

    public  final static ApplianceMaintenanceAccessor getInstance() {
        return Holder.accessor;
    }

    private static class Holder {
        private static ApplianceMaintenanceAccessor accessor = new ApplianceMaintenanceAccessor();

        public static ApplianceMaintenanceAccessor getAccessorInstance() {
            return accessor;
        }
    }

    public ApplianceMaintenance get(Long id) {
    	LOGGER.trace("inside ApplianceMaintenance get method");
    	 try {
            return dao.get(id);
        } catch (Exception e) {
            LOGGER.error("Exception occured inside get method AM-Accessor class due to " + e.getMessage());
            return null;
        }
    }

    public List<ApplianceMaintenance> getAppDetailBS(String businessService) {
    	LOGGER.trace("inside ApplianceMaintenance get method");
    	 try {
            return dao.getAppDetailBS(businessService);
        } catch (Exception e) {
            LOGGER.error("Exception occured inside get method AM-Accessor class due to " + e.getMessage());
            return Collections.emptyList();
        }
    }

    public ApplianceMaintenance save(Long id, String name,String action, Timestamp lastRun, String businessService, String statusOfRun) {
    	LOGGER.trace("inside ApplianceMaintenanceAccessor save method");
    	String message = null;
       try {
           // A positive id selects update; null, zero or a negative id selects insert, which still
           // passes the id on. For example id 5 goes to dao.update, while id 0 goes to dao.insert.
           if (id != null && id > 0) {
           	message = "update ApplianceMaintenance initiated :  id : " + id + ", name :" + name;
	        // Both branches log through CustomLogger with code 1226, tagged BS_Edit for updates
	        // and BS_Create for inserts.
	        CustomLogger.info("Automation",1226,"BS_Edit","null",message);
	        return dao.update(id, name, action, lastRun, businessService, statusOfRun);
           }else{
        	message = "Insert BusinessService initiated :  id : "+ id+ ", name :" + name;
	        CustomLogger.info("Automation",1226,"BS_Create","null",message); 
	        return dao.insert(id, name, action, lastRun, businessService, statusOfRun);
           	}
       }catch (Exception e) {
           LOGGER.error("Exception occured inside save method AM-Accessor class due to " + e.getMessage());
           return null;
       }
    }

    public Integer updateForAction(Long id, Timestamp lastRun, String statusOfRun) {
    	LOGGER.trace("inside ApplianceMaintenanceAccessor updateForAction method");
        Integer updateVal = 0;
        ApplianceMaintenance applianceMaintenance = null;
        try {
        	// Returns 1 only when the DAO hands back a record whose business_service is set; a
        	// missing record, a null business service or an exception all give 0.
        	applianceMaintenance = dao.updateForAction(id, lastRun, statusOfRun);
        	// update value only if the ApplianceMaintenance.business_service is not null
        	if(applianceMaintenance != null && applianceMaintenance.getBusiness_service() != null) {
        		updateVal = 1;
        	}
        }catch (Exception e) {
            LOGGER.error("Exception occured inside save method AM-Accessor class due to " + e.getMessage());
        }
        return updateVal;
    }

    public List<ApplianceMaintenance> getBackupNeoGitDetails(){
    	LOGGER.trace("inside ApplianceMaintenanceAccessor getBackupNeoGitDetails method");
    	try {
    		return dao.getBackupNeoGitDetails();
    	}catch (Exception e) {
            LOGGER.error("Exception occured inside updateForAction method AM-Accessor class due to " + e.getMessage());
            return Collections.emptyList();
        }
    }
    
    /**
     * Returns null on failure, so callers unboxing the Long must check for it first.
     */
    public Long getBackupNeoGitId(){
    	LOGGER.trace("inside ApplianceMaintenanceAccessor getBackupNeoGitId method");
		try {
    		return dao.getBackupNeoGitId();
    	}catch (Exception e) {
    	    LOGGER.error("Exception occured inside getBackupNeoGitId method AM-Accessor class due to " + e.getMessage());
    	    return null;
    	}
    }
    
    public boolean checkUniqueBS(String name){
    	LOGGER.trace("checkUniqueBS Started: Business Service :"+ name);
    	List<?> ApplianceMaintenancesLst = new ArrayList<ApplianceMaintenance>();
        // When the DAO call throws, the list stays empty, so the name is reported as unique.
        try {
        	ApplianceMaintenancesLst = dao.checkUniqueBS(name);
         } catch (Exception ex) {
            LOGGER.error("Exception occured inside checkUniqueBS method BS-Accessor class due to  :" + ex.getMessage());
    	 }
        // Returns true when the list from the DAO is empty and false otherwise.
        return ApplianceMaintenancesLst.isEmpty()?true:false;
    }

}
