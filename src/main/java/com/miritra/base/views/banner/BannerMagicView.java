/*
 * Hosts a BannerViewPager inflated from view_magic_vp and configures it from XML attributes: side
 * margins, a gap between pages and an optional width:height ratio. setAdapter is the main entry
 * point. It decides looping, installs the adapter and a default ScaleInTransformer, and attaches
 * the stored page listener. It then sizes this view from the ratio, jumps to a far-off start page
 * when looping, and starts auto-rolling. Taps that land outside the pager's bounds step one page
 * left or right.
 */
package com.miritra.base.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.miritra.base.R;
import com.miritra.base.views.ScaleInTransformer;
import com.miritra.base.views.viewpager.QuickPagerAdapter;

public class BannerMagicView<T> extends FrameLayout {

    /**
     * 布局显示方向
     */
    private int layoutGravity = 1;
    /**
     * Gravity and minimum alpha are only read when the default ScaleInTransformer is built inside
     * setAdapter, so setScaleInTransformerLayoutGravity must be called before setAdapter to take
     * effect.
     */
    private float mMinAlpha = 0.5f;

    private BannerViewPager mBannerPager;

    private float mWidthRadio, mHeightRadio;// 设备宽高的占比，用于动态调整viewpager的宽高

    /**
     * Side margins and the page gap are held in pixels, already converted from the dp defaults or
     * XML dimensions.
     */
    private int mLeftPageMargin;
    private int mRightPageMargin;
    private int mPageMargin;
    private QuickPagerAdapter<T> mAdapter;
    /**
     * Set only by the SimpleOnPageChangeListener overload and attached to the pager in setAdapter,
     * so it has to be set before setAdapter.
     */
    public ViewPager.SimpleOnPageChangeListener mLisenter;


    public BannerMagicView(@NonNull Context context) {
        this(context, null);
    }

    public BannerMagicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerMagicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerMagicView);
        mLeftPageMargin = (int) ta.getDimension(R.styleable.BannerMagicView_left_pic_width, dip2px(30));
        mRightPageMargin = (int) ta.getDimension(R.styleable.BannerMagicView_right_pic_width, dip2px(30));
        mPageMargin = (int) ta.getDimension(R.styleable.BannerMagicView_pageMargin, dip2px(15));
        // A ratio of 0, the default, in either attribute leaves this view's height untouched in
        // setAdapter.
        mWidthRadio = ta.getFloat(R.styleable.BannerMagicView_page_width, 0f);
        mHeightRadio = ta.getFloat(R.styleable.BannerMagicView_page_height, 0f);
        ta.recycle();

        // With attachToRoot true the inflated children sit inside this FrameLayout, so
        // findViewById on the result finds the pager.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_magic_vp, this, true);
        mBannerPager = view.findViewById(R.id.view_pager);
        // ViewPager keeps this many pages built on each side of the current one.
        setOffscreenPageLimit(2);
        mBannerPager.setPageMargin(mPageMargin);
        LayoutParams params = (LayoutParams) mBannerPager.getLayoutParams();
        // These margins narrow the pager within this view; setAdapter subtracts the same values
        // from the screen width when it computes the height.
        params.leftMargin = mLeftPageMargin;
        params.rightMargin = mRightPageMargin;
        mBannerPager.setLayoutParams(params);
    }

    /**
     * 设置viewpager缓存多少张图片
     */
    public void setOffscreenPageLimit(int limit) {
        mBannerPager.setOffscreenPageLimit(limit);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        if (transformer == null) {
            // A null transformer selects the default ScaleInTransformer, and reverseDrawingOrder
            // is then ignored.
            mBannerPager.setPageTransformer(false, new ScaleInTransformer(layoutGravity, mMinAlpha));
        } else {
            mBannerPager.setPageTransformer(reverseDrawingOrder, transformer);
        }
    }

    /**
     * 设置适配器，不循环滚动
     */
    public void setAdapter(QuickPagerAdapter<T> adapter) {
        setAdapter(adapter, false);
    }

    public void setScaleInTransformerLayoutGravity(int layoutGravity, float minAlpha) {
        this.layoutGravity = layoutGravity;
        this.mMinAlpha = minAlpha;
    }

    /**
     * @param isLoop  是否循环滚动
     */
    public void setAdapter(QuickPagerAdapter<T> adapter, boolean isLoop) {
        // With zero or one item, looping is forced off whatever isLoop says.
        if (adapter.getDataSize() <= 1) {
            setLoop(false);
        } else {
            setLoop(isLoop);
        }
        this.mAdapter = adapter;
        mBannerPager.setAdapter(adapter);
        setPageTransformer(false, null);
        if (mLisenter != null)
            mBannerPager.addOnPageChangeListener(mLisenter);

        if (mWidthRadio != 0 && mHeightRadio != 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Example: screen 1080px at density 3, 90px margins, width ratio 16, height ratio 9:
            // (1080-180)*9/16=506.25, +0.5, +66 for 22dp, gives 572. getLayoutParams must already
            // be non-null here.
            layoutParams.height = (int) ((getScreenWidth() - mLeftPageMargin - mRightPageMargin) * mHeightRadio / mWidthRadio + 0.5f + dip2px(22));
            setLayoutParams(layoutParams);
        }
        if (isLoop) {
            // Starting at a multiple of the size, e.g. page 500 for 5 items, leaves many pages to
            // swipe back through.
            int position = mAdapter.getDataSize() * 100;
            setCurrentItem(position);
        }
        startRoll();
    }

    public void setCurrentItem(int item) {
        mBannerPager.setCurrentItem(item);
    }

    /**
     * 开始自动轮播
     */
    private void startRoll() {
        mBannerPager.startRoll();
    }


    public int getScreenWidth() {
        return (int) Math.floor(getContext().getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * dp to px
     */
    private int dip2px(int dip) {
        // Rounds to nearest: 30dp at density 2.625 is 78.75, plus 0.5 truncates to 79.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * 设置轮播间隔时间
     *
     * @param time 间隔时间
     */
    public void setRollTime(long time) {
        mBannerPager.setRollTime(time);
    }

    public void setLoop(boolean isLoop) {
        if (mBannerPager != null)
            mBannerPager.setLoop(isLoop);
    }

    /**
     * Java picks this more specific overload for a SimpleOnPageChangeListener, so such a listener
     * is only stored until setAdapter, not attached now.
     */
    public void addOnPageChangeListener(ViewPager.SimpleOnPageChangeListener mLisenter) {
        this.mLisenter = mLisenter;
    }

    public void setDuration(int duration) {
        mBannerPager.setDuration(duration);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener mLisenter) {
        if (mBannerPager != null)
            mBannerPager.addOnPageChangeListener(mLisenter);
    }

    public ViewPager getViewPager() {
        return mBannerPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch X and the pager's X are both in this view's coordinates, so a tap in the right
        // margin advances one page and a tap in the left margin goes back. Rolling is stopped and
        // restarted around the change.
        int currentX = (int) event.getX();
        float startX = mBannerPager.getX();
        float endX = mBannerPager.getX() + mBannerPager.getMeasuredWidth();
        mBannerPager.stopRoll();
        if (currentX > endX) {
            int item = mBannerPager.getCurrentItem();
            mBannerPager.setCurrentItem(item + 1);
        } else if (currentX < startX) {
            int item = mBannerPager.getCurrentItem();
            mBannerPager.setCurrentItem(item - 1);
        }
        mBannerPager.startRoll();
        return super.onTouchEvent(event);
    }
}
