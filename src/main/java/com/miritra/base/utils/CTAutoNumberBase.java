/*
 * A fluent contract: the number and duration setters return CTAutoNumberTextView, so calls chain
 * before start(), and setOnEnd registers an end listener.
 */
package com.miritra.base.utils;

public interface CTAutoNumberBase {

    CTAutoNumberTextView withNumber(float number);

    CTAutoNumberTextView withNumber(int number);

    CTAutoNumberTextView setDuration(long duration);

    void start();

    void setOnEnd(CTAutoNumberTextView.EndListener listener);

}
