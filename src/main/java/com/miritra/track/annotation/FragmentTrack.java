/*
 * Runtime-visible marker for fragment classes that should be tracked; its value is reported as the
 * page title.
 */
package com.miritra.track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentTrack {

    String value() default "";

}
