package com.miritra.base.http.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument T a callback object was created with, e.g. Foo from
 * new BeanCallback&lt;Foo&gt;(){} (same job as the older cn.miritra.yctone.http.ParameterTypeUtils).
 */
public class ParameterTypeUtils {

    /**
     * The first type argument of the nearest generic superclass (or generic interface, for
     * listeners that implement OnNetListener). Object when none is found.
     */
    public static Type parameterType(Object object) {
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type face : clazz.getGenericInterfaces()) {
                if (face instanceof ParameterizedType) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
