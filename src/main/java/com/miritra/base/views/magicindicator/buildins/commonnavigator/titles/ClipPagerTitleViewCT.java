/*
 * Draws a title string twice: whole in the text colour, then clipped to the fraction mClipPercent
 * of the view's width in the clip colour, so the clip colour wipes across the text. onSelected and
 * onDeselected set the fraction to 1 or 0, and onEnter and onLeave from CommonNavigator set it
 * during a scroll together with the edge the clip grows from. The measured size is the text bounds
 * plus mXOffset on each side plus padding.
 */
package com.miritra.base.views.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title drawn in the text colour, and over it, up to the selection's progress, in the clip
 * colour: the selected title is fully in the clip colour and the colour slides with the pager.
 */
public class ClipPagerTitleViewCT extends View implements IPagerTitleView {

    /**
     * setText maps null to empty, so measuring and drawing can always call length().
     */
    private String mText = "";
    private int mTotal;
    private int mTextColor;
    private int mClipColor;
    private boolean mLeftToRight;
    private float mClipPercent;
    private int mXOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public ClipPagerTitleViewCT(Context context) {
        super(context);
        // Default text size of 16 dp, converted to px.
        mPaint.setTextSize(UIUtil.dip2px(context, 16));
    }

    /**
     * The title text; total is the number of titles in the row.
     */
    public void setText(int total, String text) {
        mTotal = total;
        mText = text == null ? "" : text;
        // The text width changes the measured size, so a layout pass is requested, not just a
        // redraw.
        requestLayout();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    /**
     * Text size in dp.
     */
    public void setTextSizeUIUtildip2px(int dp) {
        mPaint.setTextSize(UIUtil.dip2px(getContext(), dp));
        requestLayout();
    }

    /**
     * Space in dp on each side of the text.
     */
    public void setXOffsetUIUtildip2px(int dp) {
        mXOffset = UIUtil.dip2px(getContext(), dp);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        // For example, a 90 px wide text with a 12 px offset and no padding measures 114 px.
        int width = mTextBounds.width() + mXOffset * 2 + getPaddingLeft() + getPaddingRight();
        // Height spans the font's top to bottom metrics (top is negative), so it fits any glyph of
        // the font, not only this text.
        int height = (int) (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = (getWidth() - mPaint.measureText(mText)) / 2;
        // Baseline that centres the font box: height 60, top −30, bottom 8 gives (60 − 8 + 30) / 2
        // = 41.
        float y = (getHeight() - fm.bottom - fm.top) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        // A fraction of 0 leaves only the plain text.
        if (mClipPercent <= 0) return;
        canvas.save();
        if (mLeftToRight) {
            // Grows from the left edge: 0.3 of a 200 px view clips to 0..60.
            canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
        } else {
            // Grows from the right edge: 0.3 of a 200 px view clips to 140..200.
            canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        // Restores the canvas so the clip does not reach later drawing.
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mClipPercent = 1;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mClipPercent = 0;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving title is anchored at the opposite edge: with leftToRight true and
        // leavePercent 0.3 it keeps 60..200 of a 200 px view while the entering title fills 0..60,
        // so the colour moves rightward across both.
        mLeftToRight = !leftToRight;
        mClipPercent = 1 - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mLeftToRight = leftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }
}
