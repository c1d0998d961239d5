/*
 * Declares a JDBI parameter annotation that binds a Collection<Integer> as one SQL integer ARRAY,
 * under the name given by value ("it" by default).
 */
package com.taldavel.iap.common.db.dao;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.sql.Array;
import java.sql.SQLException;
import java.util.Collection;

import org.skife.jdbi.v2.sqlobject.Binder;
import org.skife.jdbi.v2.sqlobject.BinderFactory;
import org.skife.jdbi.v2.sqlobject.BindingAnnotation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BindingAnnotation(BindIntegerList.BindFactory.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindIntegerList {
    public String value() default "it";

    public static class BindFactory implements BinderFactory {
    	private static final Logger LOGGER = LoggerFactory.getLogger(BindFactory.class);

        @Override
        public Binder build(Annotation annotation) {
            // binds the collection as a SQL integer array
            return (Binder<BindIntegerList, Collection<Integer>>) (q, bind, arg) -> {
            	try {
					// The array is created on the statement's own connection, whose driver must
					// support createArrayOf. A null collection throws NullPointerException at
					// toArray, which the catch below does not handle.
					Array array = q.getContext().getConnection().createArrayOf("integer", arg.toArray());
					q.bindBySqlType(bind.value(), array, java.sql.Types.ARRAY);
				} catch (SQLException e) {
					// On SQLException the error is only logged and the parameter stays unbound;
					// nothing is rethrown from the binder.
					LOGGER.error("Exception in build method due to - {}",e.getMessage(),e);
				}
            };
        }
    }
}
