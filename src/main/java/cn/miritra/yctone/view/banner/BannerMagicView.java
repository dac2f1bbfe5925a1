/*
 * Hosts a ViewPager inflated from a layout inside a FrameLayout and shows neighbouring pages in
 * the side margins, as a banner carousel. Attributes give the side margins, the gap between pages
 * and an optional width-to-height ratio. setAdapter does the main setup: it picks loop mode,
 * attaches the adapter, the default ScaleInTransformer and any stored listener, resizes the height
 * from the ratio and starts the roll. Setters for transformer gravity/alpha and the stored
 * listener only take effect if called before setAdapter. Touches on the side margins step the
 * pager one page.
 */
package cn.miritra.yctone.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.view.ScaleInTransformer;

import com.utils.LG;

public class BannerMagicView<T> extends FrameLayout {
    public BannerViewPager mBannerPager;
    public QuickPagerAdapter<T> mAdapter;
    public int mLeftPageMargin;
    public int mRightPageMargin;
    public int mPageMargin;
    public ViewPager.SimpleOnPageChangeListener mLisenter;
    public float mWidthRadio;
    public float mHeightRadio;
    public int layoutGravity = 1;
    public float mMinAlpha = 0.5f;

    public BannerMagicView(Context context) {
        this(context, null);
    }

    public BannerMagicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerMagicView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BannerMagicView);
        // Defaults are 30dp on each side and a 15dp page gap. A ratio left at 0 means setAdapter
        // keeps the layout height.
        mLeftPageMargin = (int) array.getDimension(0, dip2px(30));
        mRightPageMargin = (int) array.getDimension(4, dip2px(30));
        mPageMargin = (int) array.getDimension(1, dip2px(15));
        mWidthRadio = array.getFloat(3, 0);
        mHeightRadio = array.getFloat(2, 0);
        array.recycle();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_magic_vp, this, true);

        mBannerPager = view.findViewById(R.id.view_pager);

        // 这样动画好看些
        setOffscreenPageLimit(2);

        // 设置pageMargin
        mBannerPager.setPageMargin(mPageMargin);

        // 设置VP左右间距
        LayoutParams params = (LayoutParams) mBannerPager.getLayoutParams();

        params.leftMargin = mLeftPageMargin;
        params.rightMargin = mRightPageMargin;

        mBannerPager.setLayoutParams(params);
    }

    /**
     * 设置离屏页面数
     *
     * @param limit
     */
    public void setOffscreenPageLimit(int limit) {
        mBannerPager.setOffscreenPageLimit(limit);
    }

    /**
     * Viewpager 切换 动画
     *
     * @param reverseDrawingOrder
     * @param transformer         null 是默认效果
     */
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        if (transformer == null) {
            // A null transformer always uses a ScaleInTransformer built from the current
            // layoutGravity and mMinAlpha, and reverseDrawingOrder is ignored.
            mBannerPager.setPageTransformer(false, new ScaleInTransformer(layoutGravity, mMinAlpha));
        } else {
            mBannerPager.setPageTransformer(reverseDrawingOrder, transformer);
        }
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(QuickPagerAdapter<T> adapter) {
        setAdapter(adapter, false);
    }

    /**
     * Only read when setAdapter installs the default transformer, so call it before setAdapter.
     */
    public void setScaleInTransformerLayoutGravity(int layoutGravity, float mMinAlpha) {
        this.layoutGravity = layoutGravity;
        this.mMinAlpha = mMinAlpha;
    }

    public void setAdapter(QuickPagerAdapter<T> adapter, boolean loop) {
        // Looping is switched off for zero or one item.
        if (adapter.getDataSize() <= 1) {
            setLoop(false);
        } else {
            setLoop(loop);
        }
        mAdapter = adapter;

        mBannerPager.setAdapter(mAdapter);

        setPageTransformer(false, null);

        // Only the listener stored by the SimpleOnPageChangeListener overload is attached here.
        if (mLisenter != null) {
            // 添加一个监听
            mBannerPager.addOnPageChangeListener(mLisenter);
        }

        // Both ratio values must be non-zero, and the view must already have layout params.
        if (mWidthRadio != 0 && mHeightRadio != 0) {

            ViewGroup.LayoutParams params = getLayoutParams();

            int heightPixels = (getScreenWidth() - mLeftPageMargin - mRightPageMargin);

            // 算出来的高度是offset 的高度，不包括pageMargin
            params.height = (int) (heightPixels * mHeightRadio / mWidthRadio + 0.5f + dip2px(22));

            // 重新设置下高度
            setLayoutParams(params);
        }

        if (loop) {
            // Page dataSize*100 (5 items gives 500) is a multiple of the item count, so its
            // position modulo the count is 0.
            mBannerPager.setCurrentItem(mAdapter.getDataSize() * 100);
        }
        // 开始循环
        startRoll();
    }

    public void setCurrentItem(int currentItem) {
        mBannerPager.setCurrentItem(currentItem);
    }

    /**
     * 轮询
     */
    private void startRoll() {
        mBannerPager.startRoll();
    }

    public int getScreenWidth() {
        return (int) Math.floor(getContext().getResources().getDisplayMetrics().widthPixels);
    }

    private int dip2px(int dpValue) {
        // Rounds to the nearest pixel: 30dp at density 2.75 is 82.5 + 0.5, giving 83.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * 设置轮递的时间间隔
     *
     * @param rollTime
     */
    public void setRollTime(long rollTime) {
        mBannerPager.setRollTime(rollTime);
    }

    /**
     * 设置是否开启轮询
     *
     * @param loop
     */
    public void setLoop(boolean loop) {
        if (mBannerPager != null)
            mBannerPager.setLoop(loop);
    }

    public void addOnPageChangeListener(ViewPager.SimpleOnPageChangeListener listener) {
        // Stores without attaching. Java picks this overload for any SimpleOnPageChangeListener
        // argument, so it only applies at the next setAdapter.
        mLisenter = listener;
    }

    /**
     * 设置ViewPager滚动动画时间
     *
     * @param duration
     */
    public void setDuration(int duration) {
        mBannerPager.setDuration(duration);
    }

    /**
     * ViewPager滑动监听
     *
     * @param listener
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This overload attaches right away.
        if (mBannerPager != null) {
            mBannerPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * 获取内部的ViewPager
     *
     * @return
     */
    public ViewPager getViewPager() {
        return mBannerPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // event.getX and the pager's getX are both measured from this view's left edge, so they
        // compare directly.
        int x = (int) event.getX();
        float left = mBannerPager.getX();
        float right = mBannerPager.getX() + mBannerPager.getMeasuredWidth();
        // Rolling stops and restarts around every event this view receives, not only taps.
        mBannerPager.stopRoll();
        if (x > right) {//点击右边
            LG.e("点击右边");
            int currentItem = mBannerPager.getCurrentItem();
            mBannerPager.setCurrentItem(currentItem + 1);
        } else if (x < left) {//点击左边
            LG.e("点击左边");
            int currentItem = mBannerPager.getCurrentItem();
            mBannerPager.setCurrentItem(currentItem - 1);
        }
        mBannerPager.startRoll();
        return super.onTouchEvent(event);
    }
}
