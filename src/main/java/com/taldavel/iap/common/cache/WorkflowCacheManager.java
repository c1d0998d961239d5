/*
 * Caches workflow definitions and user-subcategory permission maps on top of
 * AbstractCacheManager's list of Cacheable entries. The first call to getWorkflowCacheManager
 * creates the single instance and starts a Timer that runs a CacheWatcher on it every 60 seconds,
 * beginning at once. refresh rebuilds the entries for every known WorkflowIdentifier and swaps
 * them in through clearAndLoadCache. get picks out the workflows for the current
 * WorkflowIdentifier and, if it finds none, loads that identifier's data on the calling thread and
 * tries once more.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.domain.WorkFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowCacheManager extends AbstractCacheManager {

    private static final Logger logger = LoggerFactory.getLogger(WorkflowCacheManager.class);
    public static final String USER_SUBCAT_MAP = "UserSubcatMap";
    /**
     * This is written only inside the synchronized factory. Until then it is null, which is also
     * what getInstance returns.
     */
    static AbstractCacheManager cacheManager = null;

    WorkflowCacheManagerHelper helper = new WorkflowCacheManagerHelper();

    private WorkflowCacheManager() {
    }

    /**
     * Synchronized, so two first callers cannot each create an instance and a timer.
     */
    public static synchronized AbstractCacheManager getWorkflowCacheManager() {
        if (cacheManager == null) {
            cacheManager = new WorkflowCacheManager();

            // Schedule to refresh or start watching the cache periodically
            Timer timer = new Timer();
            // new Timer() runs on a non-daemon thread, so this schedule lasts for the life of the
            // JVM.
            timer.scheduleAtFixedRate(new CacheWatcher(cacheManager), 0, 60000L);
        }

        return cacheManager;
    }

    public static AbstractCacheManager getInstance() {
        return cacheManager;
    }

    private Map<String, Object> getWorkflowsFromServer(String customer,String businessServiceName) {

        return helper.getAllProcessesMap(customer,businessServiceName);
    }

    @SuppressWarnings("unchecked")
    private void loadCache() {
        logger.info("Loading process data into cache");
        WorkflowIdentifier identifier = WorkflowIdentifier.getCurrentInstance();
        // Unlike refresh, this path does not set Schema.customerName, and it uses whatever value
        // the calling thread already holds.
        Map<String, Object> allProcessesMap = getWorkflowsFromServer(identifier.getCustomer(),identifier.getBusinessService());
        Cache workflowsCachedObject = new Cache(allProcessesMap, identifier);
        // insert adds to the existing entries and does not clear them, unlike refresh.
        insert(workflowsCachedObject);

        // Loading user subcat permission
        Map<Long, Object> userSubcatMap = helper.getUserSubcatPermissionMap(identifier.getCustomer());
        // The permission map is keyed by the upper-cased customer name plus a suffix. For example,
        // customer "c1" gives "C1UserSubcatMap".
        Cache userSubcatCachedObject = new Cache(userSubcatMap,identifier.getCustomer().toUpperCase() + USER_SUBCAT_MAP);
        insert(userSubcatCachedObject);
    }

    private List<WorkFlow> getWorkflowsFromCacheable(List<Cacheable> cacheableList) {
        List<WorkFlow> workFlowList = new ArrayList<>();
        // getting current instance
        cacheableList.stream().filter(x -> x.getIdentifier() instanceof WorkflowIdentifier).forEach(x -> {

                    if (x.getIdentifier().equals(WorkflowIdentifier.getCurrentInstance()))
                        workFlowList.addAll(((HashMap<String, WorkFlow>)(((Cache) x).getObject())).values());
                }
        );
        return workFlowList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refresh() {
        List<WorkflowIdentifier> identifiers = WorkflowIdentifier.getIdentifiers();
        List<Cacheable> cacheableList = new ArrayList<>();
        identifiers.forEach(identifier -> {
            // The timer's thread reads each customer's workflows, business services and users
            // from that customer's schema.
            Schema.customerName.set(identifier.getCustomer());
            Map<String, Object> allProcessesMap = getWorkflowsFromServer(identifier.getCustomer(),identifier.getBusinessService());
            Cache workflowsCachedObject = new Cache(allProcessesMap, identifier);
            cacheableList.add(workflowsCachedObject);

            // Loading user subcat permission
            Map<Long, Object> userSubcatMap = helper
                    .getUserSubcatPermissionMap(identifier.getCustomer());
            Cache cachedObject = new Cache(userSubcatMap, identifier.getCustomer().toUpperCase() + USER_SUBCAT_MAP);
            cacheableList.add(cachedObject);
        });

        // All identifiers are loaded first and then swapped in at once, so readers never see a
        // half-built set.
        clearAndLoadCache(cacheableList);
    }

    @Override
    public List<WorkFlow> get() {

        List<Cacheable> cacheableList = getCache();

        List<WorkFlow> workFlowList = getWorkflowsFromCacheable(cacheableList);

        // The load runs even when the cache holds other identifiers' entries, as long as none of
        // them match the current identifier.
        if (getCache().isEmpty() || workFlowList.isEmpty()) {

            loadCache();

            cacheableList = getCache();

            workFlowList = getWorkflowsFromCacheable(cacheableList);

            // If the current identifier still has no workflows after loading, the method returns a
            // new empty list.
            if (cacheableList.isEmpty() || workFlowList.isEmpty()) {
                return new ArrayList<>();
            }

        }
        return workFlowList;
    }
}
