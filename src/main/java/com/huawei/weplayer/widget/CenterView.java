/*
 * Builds the gesture feedback box in code and keeps no state of its own. Its three children are
 * stacked vertically and centred as icon, text, then bar, and each setter writes straight into one
 * of them.
 */
package com.huawei.weplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The box in the middle of the player that shows what a gesture changes (brightness, volume,
 * position): an icon, a text and a percentage bar.
 */
public class CenterView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTextView;
    private final ProgressBar mProPercent;

    /**
     * Chains to the two-argument constructor with no attributes, so both paths build the same
     * three children.
     */
    public CenterView(Context context) {
        this(context, null);
    }

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFFFFFFFF);
        // The horizontal style passed as the third argument makes the bar draw as a line, not a
        // spinner. A max of 100 makes setProPercent take a percentage, e.g. 40 fills two fifths.
        mProPercent = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProPercent.setMax(100);
        addView(mIcon);
        addView(mTextView);
        addView(mProPercent);
    }

    public void setIcon(int icon) {
        mIcon.setImageResource(icon);
    }

    public void setTextView(String text) {
        mTextView.setText(text);
    }

    public void setProPercent(int percent) {
        mProPercent.setProgress(percent);
    }

    /**
     * Takes a View visibility constant, so the box can show just icon and text while the bar is
     * hidden.
     */
    public void setProVisibility(int visibility) {
        mProPercent.setVisibility(visibility);
    }
}
