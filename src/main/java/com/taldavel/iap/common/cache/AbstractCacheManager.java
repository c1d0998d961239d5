/*
 * Keeps Cacheable objects in one map keyed by their identifiers, and writes to it lock on that
 * map. insert adds or overwrites, update only replaces entries already present, and
 * clearAndLoadCache empties the map, refills it, then traces what is stored under each workflow
 * identifier.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.cache.intf.ICacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCacheManager implements ICacheManager {

	private Logger LOGGER = LoggerFactory.getLogger(getClass());

	
	/**
	 * Reads take no lock, while insert, update and both clearCache methods lock on this map.
	 */
	private volatile HashMap<Object, Cacheable> cacheHashMap;

	public AbstractCacheManager() {
		cacheHashMap = new HashMap<>();
	}

	@Override
	public void updateList(List<Cacheable> cacheableList) {
		cacheableList.forEach(x -> update(x));
	}

	@Override
	public void insert(Cacheable object) {
		synchronized (cacheHashMap) {
			cacheHashMap.put(object.getIdentifier(), object);	
		}
	}

	public List<Cacheable> getCache() {
		// Returns a new list, so callers can change it without touching the map.
		return new ArrayList<>(cacheHashMap.values());
	}

	public Cacheable getCache(Object identifier) {
		return cacheHashMap.get(identifier);
	}

	@Override
	public synchronized void update(Cacheable object) {
		synchronized (cacheHashMap) {
			// replace leaves the map unchanged when the identifier is absent, so update and
			// updateList never add entries; insert does.
			cacheHashMap.replace(object.getIdentifier(), object);

		}

	}


	public synchronized void clearCache(Object identifier) {
		synchronized (cacheHashMap) {
			cacheHashMap.remove(identifier);
		}

	}

	public void clearCache() {
		synchronized (cacheHashMap) {

			cacheHashMap.clear();

		}
	}

	public void clearAndLoadCache(List<Cacheable> cacheableList) {

		clearCache();
		// With duplicate identifiers in the list, the later element wins.
		cacheableList.forEach(x -> insert(x));
		
	
		LOGGER.trace("******************************************** AbstractCacheManager.clearAndLoadCache Starts ********************************************");
			
		
		// Expects an entry for every workflow identifier, holding a Cache whose payload is a
		// HashMap; otherwise the lookup or the casts throw.
		for (WorkflowIdentifier identifier : WorkflowIdentifier.getIdentifiers()) {
			LOGGER.trace(""+((HashMap<?, ?>) ((Cache) cacheHashMap.get(identifier)).getObject()).values());
		}

		LOGGER.trace("******************************************** AbstractCacheManager.clearAndLoadCache Ends ********************************************");
	}

}
