/*
 * Each startDiverges call stores an Item with its start time and two random control points, then
 * redraws. onDraw turns each item's elapsed uptime into progress t, draws the provider's bitmap at
 * that point of the curve, and drops finished items. It keeps asking for frames while items
 * remain. Items leave the list only in onDraw or release.
 */
package com.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The "like" animation of the live room: each startDiverges floats one picture from the bottom
 * centre to the end point along a random curve, fading out on the way.
 */
public class DivergeView extends View {

    /**
     * Lifetime of one item in milliseconds: after 1500 ms, t is 0.5.
     */
    private static final long DURATION = 3000;

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object itemData);
    }

    private static class Item {
        Object data;
        long start;
        PointF control1;
        PointF control2;
    }

    private final List<Item> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private DivergeViewProvider mProvider;
    private PointF mEndPoint;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndPoint(PointF endPoint) {
        mEndPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        mProvider = provider;
    }

    /**
     * Starts one more floating picture; data is handed to the provider to get it.
     */
    public void startDiverges(Object data) {
        Item item = new Item();
        item.data = data;
        item.start = SystemClock.uptimeMillis();
        // Clamped to 1 because Random.nextInt(0) throws when the view has no size yet.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        // The first control point sits lower (two thirds down) than the second (one third down),
        // so the path rises; with h = 900 they are at y 600 and 300.
        item.control1 = new PointF(mRandom.nextInt(w), h * 2 / 3f);
        item.control2 = new PointF(mRandom.nextInt(w), h / 3f);
        mItems.add(item);
        invalidate();
    }

    public void release() {
        mItems.clear();
        mProvider = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a provider, items are kept but not drawn, and no further frame is posted.
        if (mProvider == null || mItems.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Without an end point, the curve ends at the top centre.
        PointF end = mEndPoint != null ? mEndPoint : new PointF(getWidth() / 2f, 0);
        Iterator<Item> it = mItems.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            float t = (now - item.start) / (float) DURATION;
            Bitmap bitmap = mProvider.getBitmap(item.data);
            // An item whose bitmap the provider cannot give is removed like a finished one.
            if (t >= 1f || bitmap == null) {
                it.remove();
                continue;
            }
            float sx = getWidth() / 2f;
            // The bitmap starts with its bottom edge on the view's bottom.
            float sy = getHeight() - bitmap.getHeight();
            float u = 1 - t;
            // cubic Bezier from the bottom centre to the end point
            float x = u * u * u * sx + 3 * u * u * t * item.control1.x + 3 * u * t * t * item.control2.x + t * t * t * end.x;
            float y = u * u * u * sy + 3 * u * u * t * item.control1.y + 3 * u * t * t * item.control2.y + t * t * t * end.y;
            // Fades linearly: at t = 0.5 the alpha is 127.
            mPaint.setAlpha((int) (255 * u));
            // x is the bitmap's centre and y its top edge.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y, mPaint);
        }
        if (!mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
