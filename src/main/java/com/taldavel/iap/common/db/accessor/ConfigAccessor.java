package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.dao.ExtendedConfigDao;
import com.taldavel.iap.common.db.domain.ConfigDO;
import com.taldavel.iap.common.db.domain.WorkbenchConfigDAO;
import com.taldavel.iap.common.exp.ApplicationException;

import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Description: Accessor for Configurations
 */
public class ConfigAccessor {

	private ExtendedConfigDao dao = JdbiHelper.getInstance().getDBI().onDemand(ExtendedConfigDao.class);
	public static final Logger LOGGER = Logger.getLogger(ConfigAccessor.class);

	/**
	 * Save Configuration: inserts it when none exists for the setting type and customer, otherwise updates it
	 * 
	 * @return
	 */
	public ConfigDO save(String setting_type, String host, String port, String domain, String auth_type,
			String user_name, String password, String db_name, String email, Long customer_id, Timestamp created_on,
			String created_by, Timestamp last_modified, String last_modified_by, boolean is_active, String protocol,
			String path) {

		ConfigDO entityInDb = dao.get(setting_type, customer_id);
		if (entityInDb == null) {
			return dao.insert(setting_type, host, port, domain, auth_type, user_name, password, db_name, email,
					customer_id, created_on, created_by, last_modified, last_modified_by, is_active, protocol, path);
		} else {
			return dao.update(setting_type, host, port, domain, auth_type, user_name, password, db_name, email,
					customer_id, last_modified, last_modified_by, is_active, protocol, path);
		}
	}

	/**
	 * Get Configuration by setting type and customer id
	 * 
	 * @param setting_type
	 * @param customer_id
	 * @return
	 */
	public ConfigDO get(String setting_type, Long customer_id) {
		return dao.get(setting_type, customer_id);
	}
	
	/**
	 * Get Configuration by setting type and customer name
	 * 
	 * @param setting_type
	 * @param customer_name
	 * @return
	 */
	public ConfigDO getConfigurationForCustomer(String setting_type, String customer_name) {
		// Set from the dao result; null is returned for a missing row or when the query
		// throws.
		ConfigDO configDO = null;
		try {
			configDO = dao.getConfiguration(setting_type, customer_name);
			if(configDO != null) {
				IAPLogger.debug(ConfigAccessor.class,
					3108,setting_type, customer_name);
			} else {
				IAPLogger.debug(ConfigAccessor.class,
					3109,setting_type, customer_name);			
			}
		} catch (Exception e) {
			IAPLogger.error(ConfigAccessor.class,
					3110,setting_type, customer_name , e.getMessage(), e);	
		}
		return configDO;
	}
	
	/**
	 * Get Engine workbench configuration for a customer
	 * 
	 * @param customer_name
	 * @return
	 */
	public WorkbenchConfigDAO getWorkbenchConfigurationByCustomer(String customer_name) {
		// The setting type is fixed to "Engine".
		return dao.getConfig("Engine", customer_name);
	}

	/**
	 * Get workbench configuration by type
	 *
	 * @param type
	 * @return
	 */
	public WorkbenchConfigDAO getWorkbenchConfigurationByType(String type) {
		return dao.getConfig(type);
	}

	/**
	 * Get appliance configuration by setting type, user name and domain
	 * 
	 * @param setting_type
	 * @param user_name
	 * @param domain
	 * @return
	 */
	public ConfigDO getApplianceConfigurationForCustomer(String setting_type, String user_name, String domain) {
		return dao.getApplianceConfiguration(setting_type, user_name, domain);
	}

	/**
	 * Get Configuration Details for specific Customer
	 * 
	 * @param customerName
	 * @return
	 */
	public ConfigDO getApplianceConfiguration(String customerName) {
		return dao.getApplianceConfiguration(customerName);
	}
	
	/**
	 * Get ConfigurationDo object for specific configuration based on setting-type and customer-name 
	 * 
	 * @param setting_type & customer_name
	 * @return ConfigDO object
	 */
	public ConfigDO getConfigurationByCustomerName(String setting_type,String customer_name) {
		return dao.getConfigurationByCustomerName(setting_type, customer_name);
	}
	
	
	/**
	 * @param auth_type
	 */
	public ConfigDO getMailNotification(String auth_type) throws ApplicationException{
		// Returns the result of dao.updateHeartBeatNotify; nothing is caught here.
		return dao.updateHeartBeatNotify(auth_type);
	}

	/**
	 * @param setting_type
	 * @param cusotmer_id
	 */
	public ConfigDO getFlag(String setting_type, Long cusotmer_id) throws ApplicationException{
		// Returns the result of dao.updateFlag; nothing is caught here.
		return dao.updateFlag(setting_type, cusotmer_id);
	}
	
	public static final ConfigAccessor getInstance() {
		return Holder.getAccessorInstance();
	}

    /**
     * Initialized on the first getInstance call, giving one lazily created instance.
     */
    private static class Holder {
    	private static ConfigAccessor accessor = new ConfigAccessor();
    	public static ConfigAccessor getAccessorInstance(){
    		return accessor;
    	}
    }
    
    /**
     * Loads the runtime configuration and sets Schema.customerName before the lookup runs; this
     * uses a new accessor rather than the shared instance, and the result is discarded.
     */
    public static void main(String[] args) {
    	ConfigManager.loadConfigRuntime("../../atomconsole.json");
    	Schema.customerName.set("ExampleCustomer");
    	ConfigAccessor accessor = new ConfigAccessor();   
		accessor.getApplianceConfiguration("ExampleCustomer");
	};
}
