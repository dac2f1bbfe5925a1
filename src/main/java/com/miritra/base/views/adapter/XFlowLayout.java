/*
 * Wraps adapter views into lines. onMeasure walks the children, starts a new line when the next
 * one would overflow, sums the line heights and tags each child TRUE or FALSE for whether it is
 * shown. onLayout repeats the same wrap test and reads those tags to place children or collapse
 * them. The tags overwrite any tag a child view carries. The margin layout-params overrides give
 * every child MarginLayoutParams, which both passes cast to.
 */
package com.miritra.base.views.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays the views of an adapter out left to right, wrapping to a new line when a view does not
 * fit. With setShowOneLine(true) only the first line is shown.
 */
public class XFlowLayout extends XAdapterLayout {

    private boolean isShowOneLine;
    /**
     * Count of children that fall on the first line, whatever the one-line setting; written in
     * onMeasure.
     */
    private int mFirstLineSize;

    public XFlowLayout(Context context) {
        this(context, null);
    }

    public XFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowOneLine(boolean showOneLine) {
        isShowOneLine = showOneLine;
        requestLayout();
    }

    /**
     * Switches between one line and all lines.
     */
    public void change() {
        setShowOneLine(!isShowOneLine);
    }

    /**
     * How many views fit on the first line (known after layout).
     */
    public int getFirstLineSize() {
        return mFirstLineSize;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes addView convert them through
        // generateLayoutParams, so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, line = 0, firstLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + cw > maxLineWidth && lineWidth > 0) {
                height += lineHeight;
                line++;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (line == 0) firstLine++;
            // In one-line mode later lines add neither width nor height, so the measured height is
            // just the first line plus padding.
            if (isShowOneLine && line > 0) {
                child.setTag(Boolean.FALSE);
                continue;
            }
            child.setTag(Boolean.TRUE);
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        mFirstLineSize = firstLine;
        // The width always takes the full spec size; only the height is resolved against its spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Boolean.FALSE.equals(child.getTag())) {
                // Hidden children get an empty frame at the origin so they take no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same rule as in onMeasure, tested on the offset from the left padding, so the lines
            // match what was measured.
            if (left - getPaddingLeft() + cw > maxLineWidth && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }
}
