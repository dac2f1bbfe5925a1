/*
 * Stretches a header image when the user drags down while the app bar is fully expanded, and
 * springs it back when the finger lifts or the bar starts to collapse. onFinishInflate takes the
 * first child as the AppBarLayout, listens to its offset and finds the image inside it.
 * onOffsetChanged keeps prex, the expanded fraction, and dispatchTouchEvent reads it to choose
 * between stretching and releasing. setZoom resizes the image relative to the width and height
 * captured on the first touch, and replyView animates that size back to the original.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;

import com.utils.LG;

public class XCoordinatorLayout extends CoordinatorLayout implements  AppBarLayout.OnOffsetChangedListener {
    private View zoomView;
    /**
     * Touch Y where the current stretch began; the drag distance is measured from it.
     */
    private float y = 0;
    //zoomView初始宽度
    private int zoomViewWidth = 0;
    //zoomView初始高度
    private int zoomViewHeight = 0;
    //是否在缩放
    private boolean mScaling = false;
    //拉伸的比例
    private float mScaleRatio = 0.5f;
    //拉伸宽高终止比例
    private float mScaleTimes = 3;
    /**
     * Expanded fraction of the app bar: 1 when fully open and 0 when fully collapsed, updated by
     * onOffsetChanged.
     */
    private float prex;

    //回弹时间
    private float mReplyRatio = 0.5f;
    private AppBarLayout appBarLayout;

    public XCoordinatorLayout(Context context) {
        super(context);
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 缩放视图
     *
     * @param zoomView
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * 设置缩放比例（拉伸的比例）
     *
     * @param mScaleRatio
     */
    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    /**
     * 设置最大的缩放比例
     *
     * @param mScaleTimes
     */
    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    /**
     * 设置回弹时间
     *
     * @param mReplyRatio
     */
    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            int total = appBarLayout.getTotalScrollRange();
            // Example: a total range of 300 and an offset of -150 give 1 - 150/300 = 0.5. The
            // division is done in float, so partial values are not truncated to 0 or 1.
            prex = 1.0f - Math.abs(verticalOffset * 1.0f) / total;
            LG.e("CT==XCoordinatorLayout=================" + prex);
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==XCoordinatorLayout=================");
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup) {
            if (zoomView == null) {
                // The cast assumes the first child is an AppBarLayout; any other ViewGroup throws
                // ClassCastException.
                appBarLayout = (AppBarLayout) getChildAt(0);
                // Removing the listener before adding it ensures it is never registered twice on
                // the same bar.
                appBarLayout.removeOnOffsetChangedListener(this);
                appBarLayout.addOnOffsetChangedListener(this);

                if (appBarLayout.getChildCount() > 0) {//appbar_img_img
                    // The app bar must contain a view with this id, because its Y is read right
                    // away.
                    zoomView = (View) appBarLayout.findViewById(R.id.appbar_img_img);
                    imgY = zoomView.getY();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sizes are read lazily on a touch because the view is not yet measured when inflation
        // finishes. A zero size keeps stretching off until a later touch finds real values.
        if (zoomView != null && (zoomViewWidth <= 0 || zoomViewHeight <= 0)) {
            // 记录初始时的宽高
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }

        if (zoomView == null || zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(ev);
        } else {
            LG.e("CT==XCoordinatorLayout" + "" + "dispatchTouchEvent=================" + prex);
            // Any collapse, even a partial one, cancels the stretch and returns the image to its
            // size before the event goes on to the children.
            if (prex < 1.0f) {
                replyView();
                return super.dispatchTouchEvent(ev);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        if (!mScaling) {
                            // A new stretch starts only while this layout itself is unscrolled.
                            // The start Y is re-taken on every move until a downward drag begins.
                            if (getScrollY() == 0) {
                                y = ev.getY();
                            } else {
                                break;
                            }
                        }
                        // 滚动距离乘以一个系数
                        int distance = (int) ((ev.getY() - y) * mScaleRatio);
                        // Upward drags fall through to normal dispatch without any resizing.
                        if (distance < 0) {
                            break;
                        }
                        mScaling = true;
                        setZoom(distance);
                        return super.dispatchTouchEvent(ev);
                    }
                    case MotionEvent.ACTION_UP:
                        replyView();
                        if (mScaling) {
                            mScaling = false;
                            return super.dispatchTouchEvent(ev);
                        }
                        break;
                    default:
                        break;
                }
                return super.dispatchTouchEvent(ev);
            }
        }
    }

    float imgY;

    /**
     * 缩放
     *
     * @param offset
     */
    private void setZoom(float offset) {
        // Example: an original width of 400 and an offset of 100 give 1.25. With the default limit
        // of 3, offsets above 800 px are ignored, so the last applied size stays.
        float scaleTimes = (float) ((zoomViewWidth + offset) / (zoomViewWidth * 1.0));
        if (scaleTimes > mScaleTimes) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.width = (int) (zoomViewWidth + offset);
        // Height grows by the same factor, so 400x200 becomes 500x250 and the aspect ratio holds.
        layoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + offset) / zoomViewWidth));
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
        // A negative left margin of half the added width, here -50, keeps the wider image
        // centered. The cast requires the image's layout params to support margins.
        int offet = -(layoutParams.width - zoomViewWidth) / 2;
        marginLayoutParams.setMargins(offet, 0, 0, 0);
        zoomView.setLayoutParams(layoutParams);
    }


    boolean isEnd = false;

    /**
     * 回弹的动画
     */
    private void replyView() {
        // The current extra width is both the start value and the basis for the animation's
        // length.
        final float distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        isEnd = false;
        ValueAnimator anim = ObjectAnimator.ofFloat(new float[]{distance, 0});
        // Duration is mReplyRatio milliseconds per extra pixel: 100 px at 0.5 lasts 50 ms, and an
        // unstretched image gives a zero-length animation.
        anim.setDuration((long) (mReplyRatio * distance));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame reapplies setZoom with a shrinking offset until it reaches 0, which
                // is the original size.
                setZoom((Float) animation.getAnimatedValue());
                isEnd = true;
            }
        });
        anim.start();
    }
}
