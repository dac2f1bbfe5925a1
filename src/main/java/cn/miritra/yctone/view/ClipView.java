package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Mask over the crop screen: a square frame in the middle, the area outside it darkened. After
 * each draw it tells the OnDrawListenerComplete, which then knows the frame position.
 */
public class ClipView extends View {

    private Paint mPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private int customTopBarHeight;
    private OnDrawListenerComplete mListener;

    public ClipView(Context context) {
        super(context);
        mPaint.setColor(Color.parseColor("#aa000000"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Square frame, 20dp in from the sides, centred vertically.
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        clipWidth = width - margin * 2;
        clipHeight = clipWidth;
        clipLeftMargin = margin;
        clipTopMargin = (height - clipHeight) / 2;

        canvas.drawRect(0, 0, width, clipTopMargin, mPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, clipTopMargin + clipHeight, mPaint);
        canvas.drawRect(clipLeftMargin + clipWidth, clipTopMargin, width, clipTopMargin + clipHeight, mPaint);
        canvas.drawRect(0, clipTopMargin + clipHeight, width, height, mPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, clipLeftMargin + clipWidth, clipTopMargin + clipHeight, mBorderPaint);

        if (mListener != null) {
            mListener.onDrawCompelete();
        }
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    /**
     * Top of the image view in the content area, kept for the caller's offset maths.
     */
    public void setCustomTopBarHeight(int height) {
        customTopBarHeight = height;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        mListener = listener;
    }

    public void removeOnDrawCompleteListener() {
        mListener = null;
    }

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }
}
