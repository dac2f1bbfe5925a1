package com.miritra.base.http.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a GET parameter bean whose value is sent as its JSON text instead of
 * String.valueOf (see RequestUtil.getObjParams(Object)).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldToJson {
}
