package com.taldavel.iap.common.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be used with the Bean to define the key of the entity of the bean to be used in configuration
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface Key {
    /**
     * Configuration key that Configurator reads in place of the field's own name when populating
     * the bean.
     */
    String value();
}
