/*
 * Holds the id, source and destination of one relation as mutable strings.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

/**
 * A relation from one configuration item to another (base_relation); ids are text such as BR3.
 */
public class BaseRelation extends EntityWithLongId {

	/**
	 * Kept at 1L so serialized relations stay readable after fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String relationId;
	private String source;
	private String destination;

	/**
	 * Stores the three values exactly as given, with no checks, so a null id or endpoint is kept
	 * as null.
	 */
	public BaseRelation(String relationId, String source, String destination) {
		this.relationId = relationId;
		this.source = source;
		this.destination = destination;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
}
