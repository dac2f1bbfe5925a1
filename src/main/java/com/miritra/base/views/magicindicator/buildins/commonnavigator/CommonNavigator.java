/*
 * Builds a horizontally scrolling row of title views and an indicator from a
 * CommonNavigatorAdapter and keeps them in step with the pager events that MagicIndicator
 * forwards. init() throws away and rebuilds the whole view tree; it runs on setAdapter, on attach
 * to a MagicIndicator, and on each adapter notifyDataSetChanged through the registered observer.
 * The indicator frame is added before the title row inside the same scrolling content, so it is
 * drawn behind the titles and scrolls with them. After every layout the indicator receives the
 * title views and is placed at mCurrentIndex, which survives rebuilds, so a rebuilt row keeps its
 * selection.
 */
package com.miritra.base.views.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator, from a CommonNavigatorAdapter. In adjust mode the titles
 * share the width equally; otherwise they keep their own width and the row scrolls.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mCurrentIndex;
    /**
     * Title views in adapter order; this same list object is handed to the indicator, so the clear
     * and add calls in init are seen by it too.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    /**
     * Registered only with the current adapter; each change notification rebuilds the row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        // Read only in init, so it takes effect at the next rebuild.
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Re-setting the same adapter returns before init, so it does not rebuild.
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        init();
    }

    private void init() {
        // Each rebuild starts from an empty frame; fillViewport lets a row narrower than the view
        // stretch to full width, which gives adjust-mode weights room to share.
        removeAllViews();
        mTitleViews.clear();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no adapter the empty scaffold stays and no titles are made.
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped entirely: it is not added, not listed and gets
            // no selected or deselected call.
            if (!(titleView instanceof View)) continue;
            View view = (View) titleView;
            // Width 0 with weight 1 splits the row equally, e.g. 4 titles in 360 px get 90 px
            // each; otherwise each title keeps its own width and the row may scroll.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
            mTitleViews.add(view);
            if (i == mCurrentIndex) titleView.onSelected(i, count);
            else titleView.onDeselected(i, count);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title positions are known only after layout, so each layout pass hands the indicator the
        // titles and snaps it to the current index with offset 0.
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleViews);
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) return;
        int count = mTitleViews.size();
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Only when a next title exists and the offset is above 0: at position 1, offset 0.3 with
        // 4 titles, title 1 gets onLeave(1, 4, 0.3, true) and title 2 gets onEnter(2, 4, 0.3,
        // true); the direction flag passed is always true.
        if (position < count && position + 1 < count && positionOffset > 0) {
            ((IPagerTitleView) mTitleViews.get(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleViews.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so a later rebuild in init restores this selection.
        mCurrentIndex = position;
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
            mIndicator.onPageScrolled(position, 0, 0);
        }
        if (!mAdjustMode && position < count && mScrollView != null) {
            View title = mTitleViews.get(position);
            // Centres the selected title: left 400, viewport 360, title 100 gives 400 − 130 = 270;
            // the scroll view keeps the target within its scroll range.
            mScrollView.smoothScrollTo(title.getLeft() - (mScrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching builds the views, so an adapter set before the attach appears now.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
