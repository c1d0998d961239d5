/*
 * Exposes the key under which a cache manager stores an object.
 */
package com.taldavel.iap.common.cache;

public interface Cacheable {

	public Object getIdentifier();
}
