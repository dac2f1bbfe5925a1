/*
 * Places adapter views in fixed columns by index: child i goes to column i mod the span, every
 * column is the inner width divided by the span, and a row ends at the last column. The column
 * count comes from android:columnCount or setGridSpan. setMaxItem changes how many views
 * XAdapterLayout makes, through getShownCount.
 */
package com.miritra.base.views.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lays the views of an adapter out in a grid of equal-width columns (4 unless android:columnCount
 * or setGridSpan says otherwise). Rows are as high as their highest cell. setMaxItem limits how
 * many items show.
 */
public class XGridLayout extends XAdapterLayout {

    private int mGridSpan = 4;
    private int mMaxItem = -1;

    public XGridLayout(Context context) {
        this(context, null);
    }

    public XGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // android:columnCount in the layout sets the columns.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnCount});
        // Clamped to at least 1 because the span divides the width and is the modulus that picks
        // columns.
        mGridSpan = Math.max(1, a.getInt(0, mGridSpan));
        a.recycle();
    }

    public void setGridSpan(int gridSpan) {
        mGridSpan = Math.max(1, gridSpan);
        requestLayout();
    }

    /**
     * At most this many items are shown; a negative value shows all.
     */
    public void setMaxItem(int maxItem) {
        mMaxItem = maxItem;
        // Rebuilds the children because the number of views changes; setGridSpan only needs a new
        // layout because the views stay the same.
        fillViews();
    }

    @Override
    protected int getShownCount(int count) {
        return mMaxItem >= 0 ? Math.min(count, mMaxItem) : count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division leaves the remainder unused at the right. With 20 px padding on each
        // side, 1000 px gives 960 / 4 = 240 per cell, and 1003 px also gives 240, with 3 px left
        // over.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mGridSpan;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed positive height is kept exactly; wrap and match heights are measured
            // unbounded, so cells take their content height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            if (child.getVisibility() == GONE) continue;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row's height is the height of its tallest cell. It is added when the last column
            // or the last child is reached, so a short last row still counts.
            if (i % mGridSpan == mGridSpan - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mGridSpan;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % mGridSpan;
            int left = getPaddingLeft() + column * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (column == mGridSpan - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
