package com.taldavel.iap.common.db.dao;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Binder;
import org.skife.jdbi.v2.sqlobject.BinderFactory;
import org.skife.jdbi.v2.sqlobject.BindingAnnotation;

/**
 * Binds each value of a WhereClause under its own name, so the conditions that come in through
 * preparedString (with @Define) find their parameters.
 */
@BindingAnnotation(BindWhereClause.BindFactory.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindWhereClause {

	public static class BindFactory implements BinderFactory {

		@Override
		public Binder build(Annotation annotation) {
			return (Binder<BindWhereClause, WhereClause>) (q, bind, whereClause) -> {
				for (Map.Entry<String, String> value : whereClause.queryValues.entrySet()) {
					q.bind(value.getKey(), value.getValue());
				}
			};
		}
	}
}
