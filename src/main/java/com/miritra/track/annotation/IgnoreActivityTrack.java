/*
 * Runtime-visible class marker that excludes an activity from the lifecycle callbacks' page timers
 * and screen events.
 */
package com.miritra.track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreActivityTrack {

}
