/*
 * Keeps per-customer priority settings, read through IncidentPriorityAccessor, in three Caffeine
 * loading caches keyed by customer name. Each public getter asks its cache, which runs the
 * matching private loader on a miss or after the entry's five minutes have passed, and each loader
 * builds a fresh accessor for the call. The one shared instance is reached through getInstance and
 * is created by the nested Holder class when it is first used.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.accessor.IncidentPriorityAccessor;
import com.taldavel.iap.common.db.domain.ProrityDomain;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriorityChangeCache {
    private static Logger log = LoggerFactory.getLogger("PriorityChangeCache");

    private LoadingCache<String, Map<String, ProrityDomain>> impactUrgencySeverityMap;
    private LoadingCache<String, Map<String, String>> impactUrgencyPriorityMap;

    private LoadingCache<String, String> priorityChangeChoice;
    public PriorityChangeCache() {
        initCache();
    }

    public void initCache() {
        // With expireAfterWrite, a key older than five minutes is dropped, and the next get waits
        // for its loader to finish instead of returning the old value.
        priorityChangeChoice = Caffeine.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(this::loadPriorityChangeChoice);
        impactUrgencySeverityMap = Caffeine.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(this::loadImpactUrgencySeverityMap);
        impactUrgencyPriorityMap = Caffeine.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(this::loadImpactUrgencyPriorityMap);
    }

    private String loadPriorityChangeChoice(String customerName){
        log.info("Refresh priorityChangeChoice :: ");
        IncidentPriorityAccessor accessor = new IncidentPriorityAccessor();
        // The customer name is passed to the accessor as an argument, so this loader does not
        // touch Schema.customerName.
        return accessor.getPriorityChangeChoice(customerName);
    }

    /**
     * If the loader returns null, Caffeine returns null and stores nothing, so the next call
     * queries the accessor again.
     */
    public String getPriorityChangeChoice(String customerName) {
        return priorityChangeChoice.get(customerName);
    }

    private Map<String,ProrityDomain> loadImpactUrgencySeverityMap(String customerName){
        log.info("Refresh loadImpactUrgencySeverityMap rules:: ");
        IncidentPriorityAccessor accessor = new IncidentPriorityAccessor();
        return accessor.getImpactUrgencySeverityMap(customerName);
    }

    public Map<String,ProrityDomain> getImpactUrgencySeverityMap(String customerName) {
        return impactUrgencySeverityMap.get(customerName);
    }

    private Map<String,String> loadImpactUrgencyPriorityMap(String customerName){
        log.info("Refresh loadImpactUrgencySeverityMap rules:: ");
        IncidentPriorityAccessor accessor = new IncidentPriorityAccessor();
        return accessor.getImpactUrgencyPriorityMap(customerName);
    }

    public Map<String,String> getImpactUrgencyPriorityMap(String customerName) {
        return impactUrgencyPriorityMap.get(customerName);
    }

    /**
     * The JVM initializes Holder only when getInstance first reaches it, so the caches are built
     * on that first call and not when the outer class loads.
     */
    private static class Holder{
        private static PriorityChangeCache cache = new PriorityChangeCache();
        public static PriorityChangeCache getAccessorInstance() {
            return cache;
        }
    }

    public static PriorityChangeCache getInstance() {
        return Holder.getAccessorInstance();
    }
}
