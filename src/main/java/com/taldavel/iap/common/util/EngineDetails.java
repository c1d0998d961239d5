package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.domain.ConfigDO;

import org.apache.log4j.Logger;

public class EngineDetails {
	
	public static final Logger LOGGER=Logger.getLogger(EngineDetails.class.getSimpleName());
	private static boolean isDebugEnabled = LOGGER.isDebugEnabled();
	
	/**
	 * Not a singleton: each call returns a new instance with its own protocol field.
	 */
	public static final EngineDetails getInstance() {
		return new EngineDetails();
	}
	/**
	 * Holds the protocol from the most recent lookup; each call overwrites it.
	 */
	String protocol = null;
	public String getEngineProtocol(String loggedInUserName, String loggedCustomerName) {
		if (isDebugEnabled)
			LOGGER.debug("******inside getEngineProtocol method");
		ConfigDO configDO  = null;
		ConfigAccessor configAccessor = ConfigAccessor.getInstance();
		configDO=configAccessor.getConfigurationForCustomer("Engine", loggedCustomerName);
		if (configDO != null) {
			protocol = Util.getOrDefaultValue(configDO.getProtocol().trim(), "http://");
		}else {
			protocol = "http";
			LOGGER.trace("protocol :" + protocol);
		}
		LOGGER.trace("EngineDetails getEngineProtocol Details : protocol"+ protocol);
		return protocol;
	}

    public String getEngineProtocol(String customer) {
        if (isDebugEnabled)
            LOGGER.debug("******inside getEngineProtocol method");
        ConfigDO configDO  = null;
        ConfigAccessor configAccessor = ConfigAccessor.getInstance();
        // This overload reads the "Atom Appliance Server" entry by customer name, not the "Engine"
        // entry.
        configDO=configAccessor.getConfigurationByCustomerName("Atom Appliance Server", customer);

        if (configDO != null) {
            protocol = Util.getOrDefaultValue(configDO.getProtocol().trim(), "http://");
        }else {
            protocol = "http";
            LOGGER.trace("protocol :" + protocol);
        }
        LOGGER.trace("EngineDetails getEngineProtocol Details : protocol"+ protocol);
        return protocol;
    }

	public static void main(String[] args) {

		// Needs the config file at this path relative to the working directory.
		ConfigManager.loadConfigRuntime("../../atomconsole.json");

		Schema.customerName.set("Globex");
		EngineDetails ed = EngineDetails.getInstance();

		System.out.println(ed.getEngineProtocol("Globex"));
	}
}
