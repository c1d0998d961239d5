package com.taldavel.iap.common.commonutils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base of the domain objects that carry a Long id. Two entities are equal when they are of the
 * same class and have the same non-null id.
 */
public abstract class EntityWithLongId implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Long id;

	public EntityWithLongId() {
	}

	public EntityWithLongId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return id != null && Objects.equals(id, ((EntityWithLongId) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + id + "}";
	}
}
