/*
 * Pairs a payload with the identifier it is keyed by; the constructor takes the payload first,
 * then the identifier.
 */
package com.taldavel.iap.common.cache;

public class Cache implements Cacheable {
	private Object identifier;
	private Object object;

	public Cache(Object obj, Object id) {
		object = obj;
		identifier = id;
	}

	@Override
	public Object getIdentifier() {
		return identifier;
	}

	public Object getObject() {
		return object;
	}

}
