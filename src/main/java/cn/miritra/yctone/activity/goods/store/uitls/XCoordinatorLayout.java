/*
 * Makes two header views grow when the user pulls down while the app bar is fully expanded, then
 * springs them back on release. onOffsetChanged records in mOffsetRang how far the app bar is
 * open, and dispatchTouchEvent uses that value as a gate. Only at 1 do downward drags turn into
 * setZoom calls, which widen both views and scale their heights by the same factor. setZoomView1,
 * setZoomView2 and setAppBarLayout must be called before touches arrive, since the touch path
 * reads the zoom views' sizes.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.utils.LG;

/**
 * 头部放大效果
 */
public class XCoordinatorLayout extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener {
    private float touchStartY = 0;//记录首次按下位置
    private View zoomView1;//被缩放的控件
    private View zoomView2;//被缩放的控件2
    private int zoomViewWidth = 0;//被缩放控件自身的宽
    private int zoomViewHeight = 0;//被缩放控件自身的高
    private int zoomViewHeight2 = 0;//被缩放控件2自身的高
    private boolean mScaling = false;//是否正在缩放
    private float mScaleRatio = 0.5f;//缩放系数(滑动距离乘以该系数)
    private float mScaleTimes = 3f;//最大缩放倍数
    private boolean isFirst = true;
    private float mReplyRatio = 0.5f;//复原系数(系数越大，松开后回弹越慢)

    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * This is 1 when the app bar is fully expanded and 0 when it is fully collapsed. It starts at
     * 0, so zooming stays off until the first offset callback arrives.
     */
    private float mOffsetRang;
    private int mCurVerticalOffset;

    public XCoordinatorLayout(Context context) {
        super(context);
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置最大缩放倍数
    public void setScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }

    public void setReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    public void setScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setZoomView1(View zoomView1) {
        this.zoomView1 = zoomView1;
    }

    public void setZoomView2(View zoomView2) {
        this.zoomView2 = zoomView2;
    }

    /**
     * Removing before adding keeps repeated calls from registering this layout twice.
     */
    public void setAppBarLayout(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener listener) {
        mAppBarLayout = appBarLayout;
        mOnOffsetChangedListener = listener;

        mAppBarLayout.removeOnOffsetChangedListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            if (mCurVerticalOffset == verticalOffset && !isFirst) {
                return;
            }
            final int region = appBarLayout.getTotalScrollRange();
            // Fraction of the scroll range still open: with a range of 300 and an offset of -150
            // it is 1 - 150/300 = 0.5.
            mOffsetRang = 1 - Math.abs(verticalOffset * 1.0f) / region;
            if (mOnOffsetChangedListener != null) {
                mOnOffsetChangedListener.onOffsetChanged(appBarLayout, verticalOffset);
            }
            mCurVerticalOffset = verticalOffset;
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==XCoordinatorLayout=================");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Measured sizes are zero before layout, so they are read again on each touch until both
        // are positive. After that they are kept as the unzoomed size.
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            //第一次需要获取布局 自适应宽高失败
            zoomViewWidth = zoomView1.getMeasuredWidth();
            zoomViewHeight = zoomView1.getMeasuredHeight();
            zoomViewHeight2 = zoomView2.getMeasuredHeight();
        }

        if (zoomView1 == null || zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(event);
        }

        LG.e("CT==XCoordinatorLayoutdispatchTouchEvent=================" + mOffsetRang);
        //偏移到上面
        if (mOffsetRang < 1) {
            replyView();
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move made at scroll position 0 only records the start point. Its delta
                // is 0, but it still marks scaling as begun, so later moves measure from that
                // point.
                if (!mScaling) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    touchStartY = event.getY();
                }

                float nowY = event.getY();
                // The drag distance is damped by mScaleRatio: a 200 px pull with the default 0.5
                // gives a delta of 100 px.
                int deltaY = (int) ((nowY - touchStartY) * mScaleRatio);//滑动距离
                if (deltaY < 0) {//只处理向下滑动
                    break;
                }
                mScaling = true;
                setZoom(deltaY);
                break;
            case MotionEvent.ACTION_UP:
                replyView();
                if (mScaling) {
                    mScaling = false;
                    break;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置缩放
     */
    private void setZoom(float deltaY) {
        // Growth stops once the width ratio passes mScaleTimes. With a 360 px view and the default
        // of 3, deltas up to 720 px are applied and larger ones are ignored.
        if ((float) ((zoomViewWidth + deltaY) / (zoomViewWidth * 1.0)) > mScaleTimes) {
            return;
        }
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zoomView1.getLayoutParams();
            layoutParams.width = (int) (zoomViewWidth + deltaY);
            // Height grows by the same factor as width: for a 360 by 200 view and a delta of 100,
            // the width becomes 460 and the height 200*460/360, about 255.
            layoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + deltaY) / zoomViewWidth));
            // A negative left margin of half the growth, -50 in that example, keeps the view
            // centred. The casts need a FrameLayout parent; otherwise the exception is printed and
            // that view stays as it was.
            layoutParams.setMargins(-(layoutParams.width - zoomViewWidth) / 2, 0, 0, 0);
            zoomView1.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zoomView2.getLayoutParams();
            layoutParams.height = (int) (zoomViewHeight2 * ((zoomViewWidth + deltaY) / zoomViewWidth));
            layoutParams.width = (int) (zoomViewWidth + deltaY);
            layoutParams.setMargins(-(layoutParams.width - zoomViewWidth) / 2, 0, 0, 0);
            zoomView2.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replyView() {
        final float distance = zoomView1.getMeasuredWidth() - zoomViewWidth;
        //设置手指离开后恢复动画
        ValueAnimator anim = ObjectAnimator.ofFloat(distance, 0.0F).setDuration((long) (distance * mReplyRatio));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }
}
