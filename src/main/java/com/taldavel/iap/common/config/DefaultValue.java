package com.taldavel.iap.common.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to be used with the Bean to define the default value of the bean
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface DefaultValue {
    /**
     * Default text for the annotated field. It is kept at runtime so reflection can read it.
     */
    String value();
}
