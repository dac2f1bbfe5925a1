/*
 * Subclasses the base animated number text view and implements CTAutoNumberBase. Each setter
 * override calls the base setter and then returns this, typed as this subclass, so chained calls
 * keep this type instead of falling back to the base type.
 */
package com.ct.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.utils.CTAutoNumberTextView}.
 */
public class CTAutoNumberTextView extends com.miritra.base.utils.CTAutoNumberTextView implements CTAutoNumberBase {

    public CTAutoNumberTextView(Context context) {
        super(context);
    }

    public CTAutoNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CTAutoNumberTextView setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    @Override
    public CTAutoNumberTextView withNumber(int number) {
        super.withNumber(number);
        return this;
    }

    @Override
    public CTAutoNumberTextView withNumber(float number) {
        super.withNumber(number);
        return this;
    }
}
