/*
 * Loads workbench settings through ConfigAccessor, either the Engine-type record or one customer's
 * record, and exposes their fields as trimmed strings through getProperty. A load serializes the
 * DAO to JSON with Jackson and re-parses that text with json-simple, so properties ends up with
 * one key per DAO bean property. getInstance returns one shared instance, created on first use
 * through the Holder class.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.db.accessor.ConfigAccessor;
import com.taldavel.iap.common.db.domain.WorkbenchConfigDAO;
import com.taldavel.iap.common.intf.IConfig;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * properties is filled only by a loadConfiguration call, and each call replaces the previous one;
 * CachedConfig keeps an instance of its own per customer.
 */
public class WorkbenchConfiguration implements IConfig{
	/**
	 * Holds the DAO from the latest load; it is assigned before serialization, so it changes even
	 * when that load then fails.
	 */
	WorkbenchConfigDAO configDAO;
	JSONObject properties;

	WorkbenchConfiguration(){}
	
	public static final Logger LOGGER = Logger.getLogger("WorkbenchConfiguration");

	public WorkbenchConfiguration loadConfiguration(){
		
		ConfigAccessor configAccessor = ConfigAccessor.getInstance();
		configDAO = configAccessor.getWorkbenchConfigurationByType("Engine");
		
		ObjectMapper mapper = new ObjectMapper();
		try {
			String toString = mapper.writeValueAsString(configDAO);
			
			// If the accessor returned null, Jackson writes "null", which parses to null and
			// leaves properties null, so getProperty then returns null. On either exception
			// properties keeps its earlier content.
			properties = (JSONObject) (new JSONParser()).parse(toString);
			
			IAPLogger.debug(WorkbenchConfiguration.class, 8510);
		}
		catch (IOException ioex) { 
			IAPLogger.error(WorkbenchConfiguration.class, 8511, ioex.getMessage(), ioex); 
		} catch (ParseException e) {
			IAPLogger.error(WorkbenchConfiguration.class, 8511, e.getMessage(), e); 
		}

		return this;
	}

	public WorkbenchConfiguration loadConfiguration(String customer){
		
		ConfigAccessor configAccessor = ConfigAccessor.getInstance();
		configDAO = configAccessor.getWorkbenchConfigurationByCustomer(customer);
		
		ObjectMapper mapper = new ObjectMapper();
		try {
			String toString = mapper.writeValueAsString(configDAO);
			
			properties = (JSONObject) (new JSONParser()).parse(toString);
			
			IAPLogger.debug(WorkbenchConfiguration.class, 8508, customer);
		}
		catch (IOException ioex) { 
			IAPLogger.error(WorkbenchConfiguration.class, 8509, customer, ioex.getMessage(), ioex); 
		} catch (ParseException e) {
			IAPLogger.error(WorkbenchConfiguration.class, 8509, customer, e.getMessage(), e); 
		}
		
		return this;
	}

	public static final WorkbenchConfiguration getInstance() {
		return Holder.wbConfig;
	}

	/**
	 * The JVM initializes Holder only when getInstance first reads it, so the single instance is
	 * created lazily under class-initialization locking.
	 */
	private static class Holder {

		private static WorkbenchConfiguration wbConfig = new WorkbenchConfiguration();

		public static WorkbenchConfiguration getAccessorInstance() {
			return wbConfig;
		}
	}

	@Override
	public int getConfigType() {
		return 1;
	}

	@Override
	public String getProperty(String key) {
		String value = null;
		
		// Returns null for a null key or before any successful load. An absent key or a null value
		// yields "", and any other value is converted with toString and trimmed, so " 8080 " and a
		// numeric 8080 both become "8080".
		if(null != key && null != properties){
			Object raw = properties.get(key);
			value = StringUtils.trimToEmpty(raw == null ? null : raw.toString());
		}
		return value;
	}
	
	public static void main(String[] args) {
		// Manual check: loads the runtime config from a relative path and sets the customer name
		// in Schema before loading that customer's workbench settings.
		ConfigManager.loadConfigRuntime("../../atomconsole.json");
		Schema.customerName.set("Acme");
		WorkbenchConfiguration workbenchConfiguration = getInstance().loadConfiguration("Acme");

		if(workbenchConfiguration != null){
			LOGGER.info("workbenchConfiguration.getProperty(\"username\") = " + workbenchConfiguration.getProperty("username"));
			// never write the password itself to the log
			LOGGER.info("workbenchConfiguration.getProperty(\"password\") = " + "******");
			LOGGER.info("workbenchConfiguration.getProperty(\"host\") = " + workbenchConfiguration.getProperty("host"));
			LOGGER.info("workbenchConfiguration.getProperty(\"protocol\") = " + workbenchConfiguration.getProperty("protocol"));
			LOGGER.info("workbenchConfiguration.getProperty(\"port\") = " + workbenchConfiguration.getProperty("port"));
		}
	}
}
