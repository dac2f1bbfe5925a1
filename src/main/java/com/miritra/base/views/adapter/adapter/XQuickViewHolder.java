package com.miritra.base.views.adapter.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.miritra.base.adapter.QuickViewHolder;

/**
 * The holder of one item view of a CommAdapter, with the fill helpers of QuickViewHolder.
 */
public class XQuickViewHolder extends QuickViewHolder {

    public XQuickViewHolder(View view, int layoutId) {
        super(view, layoutId);
    }

    public XQuickViewHolder setBold(TextView textView, boolean bold) {
        if (textView != null) textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }
}
