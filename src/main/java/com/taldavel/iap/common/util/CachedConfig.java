/*
 * Keeps per-customer WorkbenchConfiguration objects in two Caffeine loading caches, one for engine
 * details refreshed after 10 minutes and one for general configuration expiring after 1 minute. A
 * cache miss runs the matching loader, which first sets the customer name on Schema and then
 * builds a fresh WorkbenchConfiguration. getInstance hands out one shared instance held by a
 * nested class.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.config.ConfigManager;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachedConfig {

    private static Logger log = LoggerFactory.getLogger("CachedConfig");
    /**
     * refreshAfterWrite: once an entry is older than 10 minutes, the next get still returns the
     * stored value while Caffeine reloads it asynchronously.
     */
    private LoadingCache<String, WorkbenchConfiguration> workbenchConfig;
    /**
     * expireAfterWrite: entries are dropped 1 minute after loading, so the next get for that
     * customer loads synchronously and waits for it.
     */
    private LoadingCache<String, WorkbenchConfiguration> configCache;

    public static CachedConfig getInstance() {
        return Holder.getAccessorInstance();
    }

    /**
     * Each construction builds its own pair of caches; getInstance always returns the one made by
     * Holder.
     */
    public CachedConfig() {
        initializeCache();
    }

    private void initializeCache() {
        workbenchConfig = Caffeine.newBuilder().refreshAfterWrite(10, TimeUnit.MINUTES)
            .build(c -> loadEngineDetails(c));

        configCache = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES)
            .build(this::loadConfiguration);
    }

    /**
     * To load configuration details.
     *
     * @param customer customer name
     * @return workbench configuration loaded for the customer
     */
    private WorkbenchConfiguration loadEngineDetails(String customer) {
        IAPLogger.trace(CachedConfig.class,
            "CachedConfig.class --> in loadEngineDetails service method, Customer Name : {}",
            customer);
        Schema.getCustomerName().set(customer);
        WorkbenchConfiguration workbenchConfiguration =
            new WorkbenchConfiguration().loadConfiguration(customer);
        return workbenchConfiguration;
    }

    /**
     * Unlike loadEngineDetails, the customer is passed only by setting Schema.customerName just
     * before the no-argument loadConfiguration call.
     */
    private WorkbenchConfiguration loadConfiguration(String customer) {
        IAPLogger.trace(CachedConfig.class, "CachedConfig.class --> in loadConfiguration service method");
        Schema.customerName.set(customer);
        WorkbenchConfiguration workbenchConfiguration =
            new WorkbenchConfiguration().loadConfiguration();
        return workbenchConfiguration;
    }


    /**
     * Returns the cached configuration for this customer.
     *
     * @param customer customer name
     */
    public WorkbenchConfiguration getConfig(String customer) {
        WorkbenchConfiguration workbenchConfiguration = configCache.get(customer);
        // Logs at info on every call, cache hits included.
        log.info("CachedConfig.getConfig() Returning Configuration :  " + workbenchConfiguration);
        return workbenchConfiguration;
    }

    public WorkbenchConfiguration getEngineDetails(String customer) {
        WorkbenchConfiguration workbenchConfiguration =
            workbenchConfig.get(customer);
        return workbenchConfiguration;

    }

    /*
     * Main function is only for testing purpose
     */
    public static void main(String[] args) {

        ConfigManager.loadConfigRuntime("/atomconsole.json");
        System.out.println("RDBMS : " + ConfigManager.getConfig("atomrdbms"));
        System.out.println("Loaded configuration");
        CachedConfig cache = CachedConfig.getInstance();
        Schema.customerName.set("DemoCustomer");
        WorkbenchConfiguration eInfo = cache.getEngineDetails("DemoCustomer");
        System.out.println("specific.toString() = " + eInfo.toString());

    }

    /**
     * Holds the lazily created singleton instance.
     */
    private static class Holder {
        /**
         * Created when Holder is first initialized, on the first getInstance call; the JVM runs
         * that initialization once even with concurrent callers.
         */
        private static CachedConfig cache = new CachedConfig();

        public static CachedConfig getAccessorInstance() {
            return cache;
        }
    }

}
