/*
 * Builds four stacked children in draw order: background picture, BannerViewPager, dot row and
 * counter. setAdapter hands the loop flag to both adapter and pager, makes one dot per data item,
 * picks a start page and starts rolling. The page-selected callback maps pager positions to data
 * positions through getRealPosition, then updates the dots, the counter and the listener.
 * setCurrentItem and getCurrentItem do the same mapping in both directions.
 */
package com.miritra.base.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.views.viewpager.QuickPagerAdapter;

/**
 * A banner: pages from a QuickPagerAdapter that turn by themselves, dots for the current page
 * (hidden with one page), an optional "n/total" counter and an optional picture behind the pages.
 * Positions given to and reported by it are data positions.
 */
public class BannerView extends FrameLayout {

    private final ImageView mBottomImg;
    private final BannerViewPager mViewPager;
    /**
     * One 6 dp dot per data item, recoloured by updatePoints.
     */
    private final LinearLayout mPoints;
    private final TextView mPoints2;
    private QuickPagerAdapter mAdapter;
    private OnPageSelectedListener mOnPageSelectedListener;
    /**
     * Read only by setAdapter, so setLoop takes effect when an adapter is set next.
     */
    private boolean isLoop = true;
    private boolean isShowPoint = true;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBottomImg = new ImageView(context);
        mBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBottomImg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager = new BannerViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        mPoints.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mPoints, lp);
        mPoints2 = new TextView(context);
        mPoints2.setTextColor(Color.WHITE);
        mPoints2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mPoints2.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x66000000);
        bg.setCornerRadius(dp(10));
        mPoints2.setBackground(bg);
        // Starts hidden until setPoints2Visibility shows it; updatePoints still keeps its text
        // current.
        mPoints2.setVisibility(GONE);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        lp2.bottomMargin = dp(8);
        lp2.rightMargin = dp(12);
        addView(mPoints2, lp2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without data there are no dots or counter to update, and getRealPosition is not
                // called.
                if (mAdapter == null || mAdapter.getDataSize() == 0) return;
                int real = mAdapter.getRealPosition(position);
                updatePoints(real);
                if (mOnPageSelectedListener != null) mOnPageSelectedListener.onPageSelected(real);
            }
        });
    }

    public void setAdapter(QuickPagerAdapter adapter, boolean isLoop) {
        this.isLoop = isLoop;
        setAdapter(adapter);
    }

    public void setAdapter(QuickPagerAdapter adapter) {
        // Rolling stops before the adapter is swapped and restarts below only when the new adapter
        // has more than one item.
        mViewPager.stopRoll();
        mAdapter = adapter;
        if (adapter == null) {
            mViewPager.setAdapter(null);
            mPoints.removeAllViews();
            return;
        }
        adapter.setLoop(isLoop);
        mViewPager.setLoop(isLoop);
        mViewPager.setAdapter(adapter);
        int size = adapter.getDataSize();
        mPoints.removeAllViews();
        for (int i = 0; i < size; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mPoints.addView(point, lp);
        }
        // isShowPoint is checked here too, so a setShowPoint made before setAdapter sticks.
        mPoints.setVisibility(isShowPoint && size > 1 ? VISIBLE : GONE);
        if (adapter.isLoop()) {
            // Starts in the middle of the looped range, rounded down to a multiple of the data
            // size to match the first dot marked by updatePoints(0). With 1000 pages and 3 items,
            // this gives 500 − 500 % 3 = 498.
            int start = adapter.getCount() / 2;
            mViewPager.setCurrentItem(start - start % size, false);
        }
        updatePoints(0);
        if (size > 1) mViewPager.startRoll();
    }

    public QuickPagerAdapter getAdapter() {
        return mAdapter;
    }

    private void updatePoints(int real) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Each call makes a new oval drawable for every dot; the current one is white and the
            // rest are white at about half alpha (0x80).
            d.setColor(i == real ? Color.WHITE : 0x80FFFFFF);
            mPoints.getChildAt(i).setBackground(d);
        }
        // Data positions count from 0, so the counter shows real + 1: position 0 of 5 items reads
        // 1/5.
        if (mAdapter != null) mPoints2.setText((real + 1) + "/" + mAdapter.getDataSize());
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    /**
     * Goes to the page of a data position.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getDataSize() == 0) return;
        int current = mViewPager.getCurrentItem();
        // Moves by the difference between the current data position and the target, staying in the
        // pager's current stretch: if pager page 498 maps to data 0, position 2 goes to page 500.
        int target = current - mAdapter.getRealPosition(current) + position;
        mViewPager.setCurrentItem(target, smoothScroll);
    }

    public int getCurrentItem() {
        // With no adapter this reports 0, the same as the first item.
        return mAdapter == null ? 0 : mAdapter.getRealPosition(mViewPager.getCurrentItem());
    }

    /**
     * Takes effect at the next setAdapter.
     */
    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
        // Applied at once, with the same more-than-one-item rule that setAdapter uses.
        mPoints.setVisibility(showPoint && mAdapter != null && mAdapter.getDataSize() > 1 ? VISIBLE : GONE);
    }

    public void setPointGravity(int gravity) {
        mPoints.setGravity(gravity);
    }

    /**
     * Shows or hides the "n/total" counter.
     */
    public void setPoints2Visibility(int visibility) {
        mPoints2.setVisibility(visibility);
    }

    /**
     * A picture shown behind the pages.
     */
    public void setBottomImgBg(String url) {
        BitmapManager.displayImageView(mBottomImg, url);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    public BannerViewPager getViewPager() {
        return mViewPager;
    }

    private int dp(float dp) {
        // Rounds dp to the nearest px: 6 dp at density 2.75 is 16.5 + 0.5, truncated to 17.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
