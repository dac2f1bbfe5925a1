/*
 * Draws four filled dots in a row, painting the dot at the current index white and the rest in a
 * dim color resource. setIndex stores the position and invalidates the view, so onDraw reruns with
 * the new highlight. An index outside 0 to 3 matches no case, so nothing is drawn.
 */
package cn.miritra.yctone.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.miritra.yctone.R;

/**
 * 自定义轮换点的控件
 */
public class SecletView extends View {
    /**
     * Horizontal distance in pixels between neighbouring dot centres.
     */
    private int spcan = 20;
    /**
     * Which dot is white, 0 to 3; it starts at 0, so the first dot is highlighted until setIndex
     * is called.
     */
    private int index;
    private int radius = 5;

    public SecletView(Context context) {
        super(context);
    }

    public SecletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);// 设置实心
        // Paint starts in the dim color, so cases 1 and 2 can draw the dots before the white one
        // without setting it again.
        paint.setColor(getResources().getColor(R.color.c_8bffffff));
        // Dot centres sit at width/2 - spcan, width/2, width/2 + spcan and width/2 + 2·spcan, so
        // the row is offset right by half a spacing; a 200-pixel-wide view puts them at x = 80,
        // 100, 120 and 140.
        switch (index) {
            case 0:// 当前白色
                // The highlighted dot is drawn first in white, then the paint is switched back to
                // the dim color for the remaining three.
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getWidth() / 2 - spcan, getHeight() / 2, radius, paint);
                paint.setColor(getResources().getColor(R.color.c_8bffffff));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, 5, paint);
                canvas.drawCircle(getWidth() / 2 + spcan, getHeight() / 2, radius, paint);
                canvas.drawCircle(getWidth() / 2 + spcan * 2, getHeight() / 2, radius, paint);
                break;
            case 1:// 第1个
                canvas.drawCircle(getWidth() / 2 - spcan, getHeight() / 2, radius, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, 5, paint);
                paint.setColor(getResources().getColor(R.color.c_8bffffff));
                canvas.drawCircle(getWidth() / 2 + spcan, getHeight() / 2, radius, paint);
                canvas.drawCircle(getWidth() / 2 + spcan * 2, getHeight() / 2, radius, paint);
                break;
            case 2:// 第2个
                canvas.drawCircle(getWidth() / 2 - spcan, getHeight() / 2, radius, paint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, 5, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getWidth() / 2 + spcan, getHeight() / 2, radius, paint);
                paint.setColor(getResources().getColor(R.color.c_8bffffff));
                canvas.drawCircle(getWidth() / 2 + spcan * 2, getHeight() / 2, radius, paint);
                break;
            case 3:// 第3个
                paint.setColor(getResources().getColor(R.color.c_8bffffff));
                canvas.drawCircle(getWidth() / 2 - spcan, getHeight() / 2, radius, paint);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, 5, paint);
                canvas.drawCircle(getWidth() / 2 + spcan, getHeight() / 2, radius, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(getWidth() / 2 + spcan * 2, getHeight() / 2, radius, paint);
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * No range check is made; any value other than 0 to 3 leaves every dot undrawn on the next
     * draw.
     */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }
}
