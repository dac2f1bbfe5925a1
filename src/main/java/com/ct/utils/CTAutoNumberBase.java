/*
 * Fluent contract for an animated number view: set duration and target number, start, observe end.
 */
package com.ct.utils;

public interface CTAutoNumberBase {

    public void start();

    public CTAutoNumberTextView setDuration(long duration);

    public CTAutoNumberTextView withNumber(int number);

    public CTAutoNumberTextView withNumber(float number);

    public void setOnEnd(CTAutoNumberTextView.EndListener callback);
}
