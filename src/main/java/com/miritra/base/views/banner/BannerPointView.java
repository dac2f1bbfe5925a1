/*
 * Fills its measured bounds with one rounded rectangle in the colour and corner radius set by
 * setColorAndRadius, and redraws whenever they change.
 */
package com.miritra.base.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BannerPointView extends View {
    private int mColor ;
    private Paint mPaint  = new Paint();
    private float mRadius  = 1f;

    public BannerPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerPointView(Context context) {
        this(context,null);
    }

    public BannerPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A colour of 0, fully transparent, draws nothing, so the view stays blank until a colour
        // is set.
        if(mColor!=0){
            // A radius of half the side turns a square view into a circle, e.g. radius 5 on a
            // 10x10 view.
            RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());
            mPaint.setAntiAlias(true);
            mPaint.setColor(mColor);
            canvas.drawRoundRect(rectF,mRadius,mRadius,mPaint);
        }
    }

    public void setColorAndRadius(int color, float radius) {
        this.mColor = color;
        this.mRadius = radius;
        // invalidate schedules onDraw so the new colour and radius show.
        invalidate();
    }
}
