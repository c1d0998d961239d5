/*
 * Saves, lists, deletes, activates, deactivates and checks log analytics configuration records
 * through an on-demand JDBI DAO behind a lazily created shared instance. Save chooses between
 * insert and update by combining the record's id with a DAO existence count. For save, activate
 * and deactivate, success means the DAO handed back a record with a non-null id. Every method
 * catches only SQLException, so other runtime exceptions, such as one from a null argument, reach
 * the caller; on a caught error the list methods return a new empty list and the boolean methods
 * return false.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.db.dao.LogAnalyticsConfigurationDao;
import com.taldavel.iap.common.db.domain.LogAnalyticsConfiguration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The DAO Accessor class encapsulates the complete data access implementation.
 */
public class LogAnalyticsConfigurationAccessor {
	private static final Logger LOGGER = Logger.getLogger(LogAnalyticsConfigurationAccessor.class);
	/**
	 * onDemand opens a handle for each DAO call and releases it afterwards, so consecutive calls
	 * such as exists and then save do not share a transaction.
	 */
	private LogAnalyticsConfigurationDao dao = JdbiHelper.getInstance().getDBI()
			.onDemand(LogAnalyticsConfigurationDao.class);

	/**
	 * Returns the holder's field directly; the holder class loads on the first call, which creates
	 * the single instance.
	 */
	public static final LogAnalyticsConfigurationAccessor getInstance() {
		return Holder.accessor;
	}

	public LogAnalyticsConfigurationDao getDao() {
		return dao;
	}

	public void setDao(LogAnalyticsConfigurationDao dao) {
		this.dao = dao;
	}

	/**
	 * This method inserts the log analytics configuration record in database,
	 * or updates it when it already exists.
	 */
	

public Boolean saveConfiguration(LogAnalyticsConfiguration logAnalyticsConfiguration) {

	Boolean saved = false;
	int exists = 0;
	try {
		// The count is fetched before the id check so both branches below can use it, and so the
		// catch block can choose which error to log.
		exists =  dao.exists(logAnalyticsConfiguration);
		// Insert path: the id is null or 0 and no matching row exists. getId() is null-checked
		// first, so the == 0 unboxing never sees null.
		if((logAnalyticsConfiguration.getId() == null || logAnalyticsConfiguration.getId() == 0) && exists == 0) 
		{
			LogAnalyticsConfiguration conf = dao.saveConfiguration(logAnalyticsConfiguration);
			// A returned object without an id counts as not saved, which leaves saved false.
			if(conf != null && conf.getId() != null)
			{
				saved =  true;
				IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2933,logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName());
			}
		}
		else if(logAnalyticsConfiguration.getId() != null && logAnalyticsConfiguration.getId() != 0 && exists > 0) {
			//update
				LogAnalyticsConfiguration conf = dao.updateConfiguration(logAnalyticsConfiguration);
				// The update path runs only when the id is non-zero and a matching row exists; as
				// with insert, success needs a returned object that has an id.
				if(conf != null && conf.getId() != null)
				{
					saved =  true;
					IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2934,logAnalyticsConfiguration.getEntityName(), logAnalyticsConfiguration.getComponentName());
				}
	    	} else {
	    	// Every mismatch lands here, for example id 0 with a count of 1, or id 7 with a count
	    	// of 0; nothing is inserted or updated and false is returned.
	    	IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2935,logAnalyticsConfiguration.getEntityName(), logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName());
			saved = false;
	    	}
	} catch (SQLException e) {
		// If dao.exists itself threw, exists is still 0, so that failure is logged under the
		// insert-path entry; a failure after a positive count uses the second entry.
		if(exists == 0) {
	    IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2936,logAnalyticsConfiguration.getEntityName(), logAnalyticsConfiguration.getComponentName(),e.getMessage(), e);
		} else if(exists > 0) {
	    IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2937,logAnalyticsConfiguration.getEntityName(), logAnalyticsConfiguration.getComponentName(),e.getMessage(), e);
		}
	}
	return saved ;
}

	/**
	 * This method is used for the Retrieving the updated and newly created log analytics configuration for the given bsName.
	 * @param bsName
	 * @return the configurations, or an empty list on error
	 */
	public List<LogAnalyticsConfiguration> getAllConfigurations(String bsName) {
		try {
			List<LogAnalyticsConfiguration> logAnalyticsConfigurationList = dao.getAllConfigurations(bsName);
			IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2940,bsName);
			return logAnalyticsConfigurationList;
		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2941,bsName,e.getMessage(), e);
			// On SQLException a fresh empty list is returned; the active and inactive lists below
			// follow the same rule.
			return new ArrayList<LogAnalyticsConfiguration>();
		}
	}

	/**
	 * This method is used for the Retrieving the updated and newly created active log analytics configuration for the given bsName.
	 * @param bsName
	 * @return the active configurations, or an empty list on error
	 */
	public List<LogAnalyticsConfiguration> getActiveConfigurations(String bsName) {
		try {
			List<LogAnalyticsConfiguration> logAnalyticsConfigurationList = dao.getActiveLogAnalyticsConfigurationList(bsName);
			// The size call means a null DAO result throws NullPointerException, which this catch
			// does not handle, so it reaches the caller.
			IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2927,bsName,logAnalyticsConfigurationList.size());
			return logAnalyticsConfigurationList;
		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2929,bsName, e.getMessage(), e);
			return new ArrayList<LogAnalyticsConfiguration>();
		}
	}

	/**
	 * This method is used for the Retrieving the updated and newly created inactive log analytics configuration for the given bsName.
	 * @param bsName
	 * @return the inactive configurations, or an empty list on error
	 */
	public List<LogAnalyticsConfiguration> getInactiveConfigurations(String bsName) {
		try {
			List<LogAnalyticsConfiguration> logAnalyticsConfigurationList = dao.getInactiveLogAnalyticsConfigurationList(bsName);
			IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2930,bsName,logAnalyticsConfigurationList.size());
			return logAnalyticsConfigurationList;
		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2932, bsName,e.getMessage(), e);
			return new ArrayList<LogAnalyticsConfiguration>();
		}
	}
	/**
	 *This method deletes the log analytics configuration record from database.
	 */


	public Boolean deleteConfiguration(LogAnalyticsConfiguration logAnalyticsConfiguration) {
		try {
			// True when the DAO reports one or more affected rows: 0 gives false, while 1 or 2
			// give true.
			Boolean returnObject =  dao.deleteConfiguration(logAnalyticsConfiguration) >= 1 ? true : false ;
			IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2938,logAnalyticsConfiguration.getEntityName(), logAnalyticsConfiguration.getComponentName());
			return returnObject;

		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2939, logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),e.getMessage(), e);
			return false;
		}
	}
	
	

	public Boolean activateConfiguration(LogAnalyticsConfiguration logAnalyticsConfiguration) {
		Boolean activated = false;
		try {		
			LOGGER.info("Inside activate operation of activateConfiguration");
			LogAnalyticsConfiguration conf = dao.activateConfiguration(logAnalyticsConfiguration);
			// Activation counts as done only when the DAO returns a record with an id; errors are
			// logged by message only, without the stack trace.
			if(conf != null && conf.getId() != null) {
				activated =  true;
			}
			
		} catch (SQLException e) {
			LOGGER.error("Exception occurred inside activateConfiguration method due to "+e.getMessage());
		}
    return activated;
	}
	
	public Boolean inactivateConfiguration(LogAnalyticsConfiguration logAnalyticsConfiguration) {
		Boolean inactivated = false;
		try {
			LOGGER.info("Inside inactivate operation of inactivateConfiguration");
			LogAnalyticsConfiguration conf = dao.inactivateConfiguration(logAnalyticsConfiguration);
			if (conf != null && conf.getId() != null) {
				inactivated = true;
			}
			
		} catch (SQLException e) {
			LOGGER.error("Exception occurred inside inactivateConfiguration method due to "+e.getMessage());
		}
    return inactivated;
	}

	public Boolean exists(LogAnalyticsConfiguration logAnalyticsConfiguration) {
		Boolean exists = false;
		try {
			// A positive count means at least one matching row; a SQLException also yields false,
			// so callers cannot tell an error from a miss.
			int count = dao.exists(logAnalyticsConfiguration);
			if(count > 0) {
				exists = true;
				IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2959,logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName());
			} else {
				IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2960, logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName() );
			}
		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2958,logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName(),e.getMessage(), e);
		}
		return exists;
	}

	public Boolean existsInActive(LogAnalyticsConfiguration logAnalyticsConfiguration) {
		Boolean exists = false;
		try {
			// Same rule as exists, but based on the DAO's existsInActive count.
			int count = dao.existsInActive(logAnalyticsConfiguration);
			if(count > 0) {
				exists = true;
				IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2956,logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName());
			} else {
				IAPLogger.debug(LogAnalyticsConfigurationAccessor.class, 2957, logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName());
			}
		} catch (SQLException e) {
			IAPLogger.error(LogAnalyticsConfigurationAccessor.class, 2949,logAnalyticsConfiguration.getEntityName(),logAnalyticsConfiguration.getComponentName(),logAnalyticsConfiguration.getFieldName(),e.getMessage(), e);
		}
		return exists;
	}
	
	/**
	 * Initialized when getInstance first reads Holder.accessor, giving one lazily built instance;
	 * getAccessorInstance returns that same object.
	 */
	private static class Holder {
		private static LogAnalyticsConfigurationAccessor accessor = new LogAnalyticsConfigurationAccessor();
		public static LogAnalyticsConfigurationAccessor getAccessorInstance() {
			return accessor;
		}
}
}
