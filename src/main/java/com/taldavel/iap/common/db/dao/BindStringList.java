/*
 * Binds a JDBI SQL-object parameter that holds a collection as one SQL varchar array. The
 * annotation's value names the placeholder, and the nested factory returns a binder that creates
 * the array on the statement's own connection and binds it with type ARRAY.
 */
package com.taldavel.iap.common.db.dao;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.sql.Array;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

import org.skife.jdbi.v2.sqlobject.Binder;
import org.skife.jdbi.v2.sqlobject.BinderFactory;
import org.skife.jdbi.v2.sqlobject.BindingAnnotation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Annotation for binding list of string to be interpreted at database side as
 * SQL "varchar" array.
 */
@BindingAnnotation(BindStringList.BindFactory.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindStringList {
	/**
	 * Parameter name for Array binding. SQL statement should used named.
	 */
	String value() default "it";

	public static class BindFactory implements BinderFactory {
		
		private static final Logger LOGGER = LoggerFactory.getLogger(BindFactory.class);

		@Override
		public Binder build(Annotation annotation) {
			return (Binder<BindStringList, Collection<?>>) (q, bind, arg) -> {
				try {
					// toArray passes the elements as they are, so non-string elements depend on
					// the driver's conversion, and a null collection throws NullPointerException
					// here.
					Array array = q.getContext().getConnection().createArrayOf("varchar", arg.toArray());
					q.bindBySqlType(bind.value(), array, Types.ARRAY);
				} catch (SQLException e) {
					// The exception is logged and then rethrown unchecked, because the Binder
					// lambda cannot throw SQLException.
					LOGGER.error("Exception in build method due to - {}", e.getMessage());
					throw new IllegalStateException("Unable to bind string list as SQL array", e);
				}
			};
		}
	}
}
