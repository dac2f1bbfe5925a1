/*
 * Lets a RecyclerView's parent take or give up touch handling depending on whether a gesture ended
 * more vertical than horizontal.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float startX;
    private float startY;

    /**
     * At ACTION_DOWN the start point is stored and the parent is again allowed to intercept. At
     * ACTION_UP the total movement decides: if the vertical distance is larger, as with dx 10 and
     * dy 40, the parent is asked not to intercept. No decision is made during ACTION_MOVE, and
     * every event still reaches super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float endX = ev.getX();
        float endY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = endX;
                startY = endY;
                //允许父类拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                float disX = endX - startX;
                float disY = endY - startY;
                if (Math.abs(disX) < Math.abs(disY)) {
                    //请求父类不拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
