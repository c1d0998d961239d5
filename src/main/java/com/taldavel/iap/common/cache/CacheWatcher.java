/*
 * Timer task that asks its cache manager to refresh on each run; run is synchronized, so runs of
 * one watcher never overlap.
 */
package com.taldavel.iap.common.cache;

import com.taldavel.iap.common.cache.intf.ICacheManager;

import java.util.TimerTask;

public class CacheWatcher extends TimerTask {
	ICacheManager cacheManager;
 
	public CacheWatcher(ICacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	@Override
	public synchronized void run() {
		cacheManager.refresh();
		
	}

}
