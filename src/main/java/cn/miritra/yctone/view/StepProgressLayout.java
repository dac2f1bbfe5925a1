package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a vertical timeline: a line above, a dot, and a line below. The first row has no
 * upper line and a larger red dot; later rows have a small grey dot.
 */
public class StepProgressLayout extends View {

    private Paint mPaint;
    private boolean mTopLineVisible = true;
    private int mBottomLineVisibility = View.VISIBLE;
    private boolean mCurrent;

    public StepProgressLayout(Context context) {
        this(context, null);
    }

    public StepProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Styles the row at position among count rows: row 0 is the current step, the last row has
     * no lower line.
     */
    public void changeStyle(int count, int position) {
        mCurrent = position == 0;
        mTopLineVisible = position != 0;
        mBottomLineVisibility = position == count - 1 ? View.INVISIBLE : View.VISIBLE;
        invalidate();
    }

    public void setBottomLineVisible(int visibility) {
        mBottomLineVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(20), widthMeasureSpec);
        int height = resolveSize(dp(40), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The dot sits level with the first text line of the row.
        float cy = dp(12);
        float radius = mCurrent ? dp(5) : dp(3.5f);
        int lineColor = Color.parseColor("#DDDDDD");

        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(lineColor);
        if (mTopLineVisible) {
            canvas.drawLine(cx, 0, cx, cy - radius, mPaint);
        }
        if (mBottomLineVisibility == View.VISIBLE) {
            canvas.drawLine(cx, cy + radius, cx, getHeight(), mPaint);
        }
        mPaint.setColor(mCurrent ? Color.parseColor("#DD2828") : Color.parseColor("#CCCCCC"));
        canvas.drawCircle(cx, cy, radius, mPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
