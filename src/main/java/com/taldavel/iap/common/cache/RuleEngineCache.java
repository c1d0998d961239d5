/*
 * Caches each customer's active rules through RuleEngineAccessor, for event, situation and
 * scheduled rule types, in list form and in map form keyed by customer name. Each loader sets
 * Schema.customerName to the key before it builds the accessor, because the accessor calls take
 * only the rule type. The class also holds a fixed table of operator levels that callers read for
 * rule conditions. The one shared instance comes from getInstance through the nested Holder class.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.domain.RuleEngine;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuleEngineCache {

	private static Logger log = LoggerFactory.getLogger("RuleEngineCache");
	private LoadingCache<String, List<RuleEngine>> evtrules;
	private LoadingCache<String, Map<String, RuleEngine>> evtrulesMap;
	private LoadingCache<String, Map<Integer, List<String>>> evtQueries;

	private LoadingCache<String, List<RuleEngine>> sitrules;
	private LoadingCache<String, Map<String, RuleEngine>> sitrulesMap;
	private LoadingCache<String, Map<Integer, List<String>>> sitQueries;
	private LoadingCache<String, Map<String, RuleEngine>> drlRules;
	private LoadingCache<String, Map<String, RuleEngine>> schdldRules;


	/**
	 * This is the one word-style operator in the level table, and it is exposed so callers can
	 * match it by name.
	 */
	public static final String CONTAINS = "contains";
	/**
	 * Keys are operator tokens. All comparisons, including contains, are at level 1, AND is at
	 * level 2 and OR is at level 3.
	 */
	private HashMap<String, Integer> priority = new HashMap<String, Integer>();
	private HashMap<String, RuleEngine> sitRuleByRulenameHashMap = new HashMap<>();

	public RuleEngineCache() {
		initCache();
		initialisePriorityOfOperators();
	}

	/**
	 * The method returns the same map the field holds, and the constructor ignores that return
	 * value.
	 */
	private HashMap<String, Integer> initialisePriorityOfOperators(){
		priority.put("=",1);
		priority.put("<=",1);
		priority.put(">=",1);
		priority.put(">",1);
		priority.put("<",1);
		priority.put("!=",1);
		priority.put(CONTAINS,1);
		priority.put("AND",2);
		priority.put("OR",3);
		return priority;
	}

	/**
	 * This returns the live field and not a copy, so any change a caller makes is seen by every
	 * user of the shared instance.
	 */
	public HashMap<String,Integer>getPriorityOfOperators(){
		return priority;
	}

	public void initCache() {
		// These four caches drop an entry one minute after it is loaded, and the next get blocks
		// while the loader runs again.
		evtrules = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(this::loadEventRules);
		sitrules = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(this::loadSituationRules);
		evtrulesMap = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(this::loadEventRulesMap);
		sitrulesMap = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build(this::loadSituationRulesMap);
		// With refreshAfterWrite, entries never expire. A get after one minute returns the old map
		// and starts a reload in the background.
		schdldRules = Caffeine.newBuilder().refreshAfterWrite(1, TimeUnit.MINUTES).build(this::loadScheduledRules);
	}

	private List<RuleEngine> loadEventRules(String customerName){
		log.info("Refresh event rules:: ");
		// The loader may run on a thread other than the caller's, so it must set the customer
		// itself before the accessor reads rules.
		Schema.customerName.set(customerName);
		RuleEngineAccessor accessor = new RuleEngineAccessor();
		return accessor.getActiveRules("Event");
	}

	private Map<String, RuleEngine> loadEventRulesMap(String customerName){
		log.info("Refresh event rules:: ");
		Schema.customerName.set(customerName);
		RuleEngineAccessor accessor = new RuleEngineAccessor();
		return accessor.getActiveRulesMap("Event");
	}



	public List<RuleEngine> getEventRules(String customerName){
		return evtrules.get(customerName);
	}

	public Map<String, RuleEngine> getEventRulesMap(String customerName){
		return evtrulesMap.get(customerName);
	}



	private List<RuleEngine> loadSituationRules(String customerName){
		log.info("Refresh situation rules:: ");
		Schema.customerName.set(customerName);
		RuleEngineAccessor accessor = new RuleEngineAccessor();
		return accessor.getActiveRules("Situation");
	}

	private Map<String, RuleEngine> loadSituationRulesMap(String customerName){
		log.info("Refresh situation rules:: ");
		Schema.customerName.set(customerName);
		RuleEngineAccessor accessor = new RuleEngineAccessor();
		return accessor.getActiveRulesMap("Situation");
	}

	/**
	 * This loader is the one used by the background refresh, so the Schema.customerName value it
	 * sets is the only customer context the reload has.
	 */
	private Map<String, RuleEngine> loadScheduledRules(String customerName){
		log.info("Refresh scheduled rules.. customer name {} " ,customerName);
		Schema.customerName.set(customerName);
		RuleEngineAccessor accessor = new RuleEngineAccessor();
		return accessor.getActiveRulesMap("scheduled");
	}


	public List<RuleEngine> getSituationRules(String customerName){
		return sitrules.get(customerName);
	}

	public Map<String, RuleEngine> getSituationRulesMap(String customerName){
		return sitrulesMap.get(customerName);
	}

		private static class Holder{
		private static RuleEngineCache cache = new RuleEngineCache();

		public static RuleEngineCache getAccessorInstance() {
			return cache;
		}
	}

	public static final RuleEngineCache getInstance() {
		return Holder.getAccessorInstance();
	}

	/**
	 * While a background refresh is running, this can return the map from the previous load.
	 */
	public Map<String, RuleEngine> getScheduledRules(String customerName){
		return schdldRules.get(customerName);
	}
}
