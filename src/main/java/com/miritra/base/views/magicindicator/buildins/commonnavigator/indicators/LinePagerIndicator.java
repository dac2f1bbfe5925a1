/*
 * Draws one rounded rectangle near its bottom edge whose horizontal span is interpolated between
 * the current and the next title as the pager scrolls. CommonNavigator hands it the title list
 * after layout and feeds it onPageScrolled; each call recomputes mLineRect from the titles' edges
 * according to the mode, picks the page colour and invalidates, while onDraw only paints the
 * rectangle. Until titles are provided nothing is computed, and the empty rectangle draws nothing.
 */
package com.miritra.base.views.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A (rounded) bar at the bottom of the selected title that slides with the pager. Mode
 * MODE_MATCH_EDGE spans the whole title, MODE_WRAP_CONTENT the title less xOffset on each side,
 * MODE_EXACTLY a fixed line width.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mXOffset;
    private float mYOffset;
    private final List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitleViews = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults of 3 dp high and 10 dp wide are converted to px with the screen density; the
        // width is used only in MODE_EXACTLY.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative width, as before the first scroll event, draws nothing.
        if (mLineRect.width() <= 0) return;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleViews.isEmpty()) return;
        // Both indices are clamped to 0..size−1, so on the last page current and next are the same
        // title and the line does not move.
        View current = mTitleViews.get(Math.min(mTitleViews.size() - 1, Math.max(0, position)));
        View next = mTitleViews.get(Math.min(mTitleViews.size() - 1, Math.max(0, position + 1)));
        // Linear interpolation between the two titles: current left 0, next left 200, offset 0.25
        // gives 50.
        float left = edgeLeft(current) + (edgeLeft(next) - edgeLeft(current)) * positionOffset;
        float right = edgeRight(current) + (edgeRight(next) - edgeRight(current)) * positionOffset;
        mLineRect.left = left;
        mLineRect.right = right;
        // The bottom sits mYOffset above the view's bottom and the line extends mLineHeight upward
        // from there.
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        // The colour follows the position only, not the offset, and is clamped so pages beyond the
        // list reuse the last colour.
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(Math.min(Math.max(position, 0), mColors.size() - 1)));
        invalidate();
    }

    private float edgeLeft(View v) {
        if (mMode == MODE_EXACTLY) return v.getLeft() + (v.getWidth() - mLineWidth) / 2;
        if (mMode == MODE_WRAP_CONTENT) return v.getLeft() + mXOffset;
        return v.getLeft() + mXOffset;
    }

    private float edgeRight(View v) {
        if (mMode == MODE_EXACTLY) return v.getLeft() + (v.getWidth() + mLineWidth) / 2;
        if (mMode == MODE_WRAP_CONTENT) return v.getRight() - mXOffset;
        return v.getRight() - mXOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        // Keeps the caller's list itself, so later changes to that list show up at the next scroll
        // event.
        mTitleViews = titleViews;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /**
     * One colour per page (the last one repeats).
     */
    public void setColors(Integer... colors) {
        mColors.clear();
        for (Integer c : colors) mColors.add(c);
        // The first colour applies at once, before any scroll event.
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(0));
    }
}
