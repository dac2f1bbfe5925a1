/*
 * Makes a view draggable inside its parent FrameLayout and still lets a short tap act as a click.
 * move() records the screen size and parent, then installs a touch listener. On down it saves the
 * view's position, on move it shifts the view by the finger's offset through setButtonMargin, and
 * on up it fires the stored click listener if the press was short and nearly still. The drag state
 * lives in instance fields, so each dragged view needs its own instance.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miritra.base.titlebar.TitleBarUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ImageTouchUtils {

    public static final int VIEW_SIZE = 90;
    private int mHeightPixels;
    private int mWidthPixels;
    private View.OnClickListener mOnClickListener;
    private int dx, dy;
    private int lastx, lasty;
    private int mLeft, mTop;
    /**
     * firstX and firstY are set only on the very first ACTION_DOWN of this instance.
     */
    private int firstX, firstY;
    private boolean isFirst = true;
    private ViewGroup mParent;
    private long startTime = 0;
    /**
     * Width and height in dp for the layout params built on each move; the default is 90.
     */
    private int w = VIEW_SIZE;
    private int h = VIEW_SIZE;

    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    public void move(final Activity activity, View button) {
        try {
            mWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            mHeightPixels = activity.getResources().getDisplayMetrics().heightPixels;
            mParent = (ViewGroup) button.getParent();//获得父控件
            int moveSlop = ViewConfiguration.get(button.getContext()).getScaledTouchSlop();
            // The click tolerance is 1.5 times the system touch slop. For example, a slop of 8 px
            // gives 12 px.
            final int tempTouchSlop = (int) (moveSlop * 1.5);
            button.setClickable(true);
            button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        int action = event.getAction() & MotionEvent.ACTION_MASK;
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                if (isFirst) {
                                    firstX = (int) event.getRawX();
                                    firstY = (int) event.getRawY();
                                    isFirst = false;
                                }
                                lastx = (int) event.getRawX();
                                lasty = (int) event.getRawY();

                                // The view's position at touch-down is the base, and every move
                                // adds the total finger offset since down, so offsets do not add
                                // up from one event to the next.
                                mLeft = v.getLeft();//获得控件左边相对父控件的x坐标
                                mTop = v.getTop();//获得控件顶边相对父控件的y坐标

                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                            // CANCEL is handled like MOVE, so the view keeps the last position
                            // that was reached.
                            case MotionEvent.ACTION_CANCEL:
                                int y = (int) event.getRawY();
                                int x = (int) event.getRawX();
                                dy = y - lasty;
                                dx = x - lastx;
                                setButtonMargin(v, dx, dy);
                                break;
                            case MotionEvent.ACTION_UP:
                                int LastColsed = (int) event.getRawY();
                                int LastRowed = (int) event.getRawX();
                                // Both conditions must hold for a tap. A 90 ms press that drifts 5
                                // px with a 12 px tolerance fires the click. A 150 ms press does
                                // not, however still it is.
                                if (System.currentTimeMillis() - startTime < 100) {//按下时间短于100ms且几乎未移动才算点击
                                    if (Math.abs(LastRowed - lastx) < tempTouchSlop && Math.abs(LastColsed - lasty) < tempTouchSlop) {
                                        if (mOnClickListener != null) {
                                            mOnClickListener.onClick(v);
                                        }
                                    }
                                }
                                break;
                        }
                        mParent.invalidate();
                    } catch (Throwable ignored) {
                    }
                    // Returning true consumes every event, so the view's own click listener never
                    // runs; taps reach callers only through setOnClickListener here.
                    return true;
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Takes effect on the next move, because new layout params are built from w and h each time.
     */
    public void setWH(int width, int height) {
        this.w = width;
        this.h = height;
    }

    /**
     * 设置控件距父控件左侧、顶侧的距离，限制在屏幕范围内，使用 FrameLayout.LayoutParams
     *
     * @param x x轴移动的距离
     * @param y y轴移动的距离
     */
    private void setButtonMargin(View v, int x, int y) {
        try {
            // Fresh FrameLayout params replace whatever the view had, so gravity or other margins
            // set in XML are lost after the first move.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(w), dip2px(h));
            int top = mTop + y;
            int left = mLeft + x;
            // Clamping uses screen size, not parent size. With a 1080 px screen and a 240 px view,
            // left is kept within 0..840, so a computed -30 becomes 0.
            int right = mWidthPixels - v.getMeasuredWidth();
            // The bottom limit also subtracts the status-bar height, so the view cannot be pushed
            // under it at the bottom edge.
            int bottom = mHeightPixels - v.getMeasuredHeight() - TitleBarUtil.getStatusBarHeight(v.getContext());
            if (left < 0) {
                left = 0;
            } else if (left > right) {
                left = right;
            }
            if (top < 0) {
                top = 0;
            } else if (top > bottom) {
                top = bottom;
            }
            lp.topMargin = top;
            lp.leftMargin = left;
            v.setLayoutParams(lp);//用在FrameLayout,左上角
        } catch (Throwable ignored) {
        }
    }

    /**
     * dp转px
     */
    private int dip2px(float dpValue) {
        return DensityUtil.dp2px(dpValue);
    }
}
