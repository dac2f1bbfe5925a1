/*
 * Subclass that keeps the com.ct.xrichtext class name while all behaviour comes from the base
 * RichTextEditor; each constructor only hands its arguments to the matching base constructor.
 */
package com.ct.xrichtext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.miritra.base.xrichtext.RichTextEditor}.
 */
public class RichTextEditor extends com.miritra.base.xrichtext.RichTextEditor {

    public RichTextEditor(Context context) {
        super(context);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
