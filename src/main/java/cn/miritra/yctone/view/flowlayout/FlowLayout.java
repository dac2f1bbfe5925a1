/*
 * onMeasure walks the visible children, totals line widths and heights, and picks the view's size;
 * onLayout repeats the same line breaking on the measured sizes, records each line in mAllViews
 * and places the children line by line. With mColumnCount above 0 a line closes after that many
 * children, each measured to an equal share of the inner width; otherwise a child moves to a new
 * line when it would overflow the inner width. getLineNum and getSomeLineChildNum read mAllViews,
 * so they reflect only the latest layout pass.
 */
package cn.miritra.yctone.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, starting a new line when a child no longer fits.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Children of each line, filled by onLayout.
     */
    protected List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * When above 0, every line holds this many children of equal width.
     */
    protected int mColumnCount;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Inner width, the room one line has between the paddings.
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // In UNSPECIFIED mode the width is no real limit, so the column split is skipped.
            // Example: inner width 300, 3 columns, margins 5 + 5 give each child 90 px; clamped at
            // 0 so wide margins never yield a negative size.
            if (mColumnCount > 0 && modeWidth != MeasureSpec.UNSPECIFIED) {
                int columnWidth = available / mColumnCount - lp.leftMargin - lp.rightMargin;
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(columnWidth, 0), MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // lineWidth > 0 keeps a child wider than the line on a line of its own instead of
            // breaking before it; e.g. available 300, line at 250, child 80 starts a new line.
            boolean newLine = mColumnCount > 0 ? lineCount >= mColumnCount
                    : lineWidth + childWidth > available && lineWidth > 0;
            if (newLine) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineCount = 1;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                lineCount++;
            }
        }
        // The last line is never closed inside the loop, so it is added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // EXACTLY keeps the parent's width; other modes use the widest line plus padding, while
        // the height goes through resolveSize.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilt from scratch on each layout so lines from earlier passes do not remain.
        mAllViews.clear();
        List<Integer> lineHeights = new ArrayList<Integer>();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        List<View> lineViews = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure, with lineViews.size() as the line count; the two must
            // stay in step or children would overflow the height measured for them.
            boolean newLine = mColumnCount > 0 ? lineViews.size() >= mColumnCount
                    : lineWidth + childWidth > width && lineViews.size() > 0;
            if (newLine) {
                mAllViews.add(lineViews);
                lineHeights.add(lineHeight);
                lineViews = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // Adds the final line; skipped when no child is visible.
        if (lineViews.size() > 0) {
            mAllViews.add(lineViews);
            lineHeights.add(lineHeight);
        }

        int top = getPaddingTop();
        for (int i = 0; i < mAllViews.size(); i++) {
            int left = getPaddingLeft();
            for (View child : mAllViews.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                // Advances past both margins so the next child starts after this one's right
                // margin.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Each line is as tall as its tallest child with margins; shorter children stay
            // top-aligned.
            top += lineHeights.get(i);
        }
    }

    /**
     * Number of lines in the last layout.
     */
    public int getLineNum() {
        return mAllViews.size();
    }

    /**
     * Number of children in the first lineNum lines of the last layout.
     */
    public int getSomeLineChildNum(int lineNum) {
        int num = 0;
        // A lineNum above the number of lines counts every laid-out child; 0 or below gives 0.
        for (int i = 0; i < lineNum && i < mAllViews.size(); i++) {
            num += mAllViews.get(i).size();
        }
        return num;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast every child's params, so only MarginLayoutParams are accepted.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
