/*
 * Cache contract for adding or updating Cacheable entries, refreshing, and reading the cached
 * object back.
 */
package com.taldavel.iap.common.cache.intf;

import com.taldavel.iap.common.cache.Cacheable;

import java.util.List;

public interface ICacheManager {

	void insert(Cacheable cacheable);

	void updateList(List<Cacheable> cacheable);

	void update(Cacheable cacheable);
	
	void refresh();
	
	Object get();

}
