/*
 * Horizontally scrolling strip of TextView tabs that draws its own dividers, bottom underline and
 * rounded indicator in onDraw. Tabs come either from a ViewPager's page titles, with this view
 * registered as its page-change listener, or from a plain titles array. mTitles is the source of
 * truth: notifyDataSetChanged builds one child per title, applies updateTabStyles and requests
 * layout. mCurrentTab and mCurrentPositionOffset, moved by page scrolls or clicks, drive both the
 * indicator position and the auto-scroll that centres the current tab. Subclasses hook in through
 * createTabView, updateTabStyles and the protected fields.
 */
package com.miritra.base.views.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a sliding indicator under the current one. The tabs follow a ViewPager
 * (titles from the adapter's page titles) or, without a pager, a plain list of titles. Sizes given
 * to the setters are in dp (text sizes in sp).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public static final int TEXT_BOLD_NONE = 0;
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    public static final int TEXT_BOLD_BOTH = 2;

    protected LinearLayout mTabsContainer;
    protected final List<String> mTitles = new ArrayList<>();
    protected int mCurrentTab;
    /**
     * Fraction 0..1 of the way from mCurrentTab to the next tab during a pager scroll; 0 when
     * settled.
     */
    private float mCurrentPositionOffset;
    private ViewPager mViewPager;
    /**
     * Typed as the com.ct interface so both listener types can be stored here.
     */
    private com.ct.view.tab.OnTabSelectListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mIndicatorColor = Color.parseColor("#ffffff");
    /**
     * Field initialisers run after the View constructor, so dp() and sp() can already read the
     * resources here.
     */
    private float mIndicatorHeight = dp(2);
    /**
     * Values of 0 or below mean no fixed indicator width; the setter stores px.
     */
    private float mIndicatorWidth = -1;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginLeft, mIndicatorMarginTop, mIndicatorMarginRight, mIndicatorMarginBottom;
    private boolean mIndicatorWidthEqualTitle;
    private int mUnderlineColor = Color.TRANSPARENT;
    private float mUnderlineHeight;
    private int mDividerColor = Color.TRANSPARENT;
    private float mDividerWidth;
    private float mDividerPadding = dp(12);
    protected float mTabPadding = dp(20);
    protected boolean mTabSpaceEqual;
    /**
     * Values of 0 or below mean no fixed tab width.
     */
    protected float mTabWidth = -1;
    protected float mTextSize = sp(14);
    /**
     * Values of 0 or below mean selected tabs use mTextSize.
     */
    protected float mTextSelectSize = -1;
    protected int mTextSelectColor = Color.parseColor("#ffffff");
    protected int mTextUnselectColor = Color.parseColor("#AAffffff");
    protected int mTextBold = TEXT_BOLD_NONE;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets equal-space tabs stretch across the full width when their content is narrower than
        // the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing the flag makes onDraw run so the indicator
        // is painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs follow the pager: one tab per page, titled by the adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        // Removing first means calling this again with the same pager does not register the
        // listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mTitles.clear();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence t = adapter.getPageTitle(i);
            // Null page titles become empty tabs.
            mTitles.add(t == null ? "" : t.toString());
        }
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Tabs without a pager: clicks only move the indicator and call the listener.
     */
    public void setTitlesNoViewPager(String[] titles) {
        // Without a pager, clicks call setCurrentTab directly.
        mViewPager = null;
        mTitles.clear();
        if (titles != null) {
            for (String t : titles) mTitles.add(t);
        }
        // The current index is kept while still in range; for example, index 3 with 2 new titles
        // resets to 0.
        if (mCurrentTab >= mTitles.size()) mCurrentTab = 0;
        notifyDataSetChanged();
    }

    /**
     * Detaches from the pager and drops the tabs and the listener.
     */
    public void clear() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
        mListener = null;
        mTitles.clear();
        mTabsContainer.removeAllViews();
    }

    /**
     * Renames the tabs (e.g. titles with counts) and rebuilds them; the pager stays attached.
     */
    public void notifyDataSetChanged(String[] titles) {
        // The pager stays attached, so the titles given here are what the tabs show, whatever the
        // pager's page count.
        mTitles.clear();
        if (titles != null) {
            for (String t : titles) mTitles.add(t);
        }
        if (mCurrentTab >= mTitles.size()) mCurrentTab = 0;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tab is rebuilt from mTitles, so state set on the old tab views is lost;
        // requestLayout gives the new tabs positions before onDraw uses them.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            addTab(i, createTabView(i));
        }
        updateTabStyles();
        requestLayout();
    }

    /**
     * A subclass may return another kind of view; getTitleView then yields null for it and text
     * styling skips it.
     */
    protected View createTabView(int position) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setText(mTitles.get(position));
        return tv;
    }

    private void addTab(final int position, View tabView) {
        // Each click handler captures its index at build time; a rebuild makes new handlers.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        LinearLayout.LayoutParams lp;
        // Priority: equal share by weight, then a fixed width, then the content's own width.
        if (mTabSpaceEqual) {
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        } else if (mTabWidth > 0) {
            lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Padding applies in all three cases, inside the weighted or fixed width.
        tabView.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
        mTabsContainer.addView(tabView, position, lp);
    }

    protected void onTabClick(int position) {
        if (mCurrentTab != position) {
            if (mViewPager != null) {
                // With a pager, only the page is changed; the pager's callbacks to this view then
                // move mCurrentTab and restyle the tabs.
                mViewPager.setCurrentItem(position);
            } else {
                setCurrentTab(position);
            }
            if (mListener != null) mListener.onTabSelect(position);
        } else {
            // A click on the current tab only reports a reselect.
            if (mListener != null) mListener.onTabReselect(position);
        }
    }

    protected TextView getTitleView(int position) {
        View v = mTabsContainer.getChildAt(position);
        // Null when the child is not a TextView or the index is out of range.
        return v instanceof TextView ? (TextView) v : null;
    }

    protected void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Padding is reapplied so setTabPadding also reaches tabs that already exist.
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            TextView tv = getTitleView(i);
            if (tv == null) continue;
            boolean selected = i == mCurrentTab;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // Sizes were already converted to px by sp(), hence COMPLEX_UNIT_PX.
            float size = selected && mTextSelectSize > 0 ? mTextSelectSize : mTextSize;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // TEXT_BOLD_BOTH bolds every tab, TEXT_BOLD_WHEN_SELECT only the current one,
            // TEXT_BOLD_NONE none.
            boolean bold = mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && selected);
            tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // Zeroing the offset makes the indicator snap to the tab; if a pager is on another page it
        // is moved too, and its callbacks then update this view again.
        mCurrentPositionOffset = 0;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.size();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) return;
        // Centres the current tab, shifted by the scroll fraction: left 300, width 100, offset
        // 0.5, view 360 gives 300 + 50 − 130 = 220; negative targets become 0.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, x), 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    protected void setOnTabSelectListenerInternal(com.ct.view.tab.OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left page of the visible pair, so mCurrentTab follows the drag
        // while styles change only in onPageSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || mTabsContainer.getChildCount() <= 0) return;
        int height = getHeight();
        // Tab positions are relative to the container, which sits inside this view's left padding,
        // so paddingLeft is added to every x.
        int paddingLeft = getPaddingLeft();
        // dividers
        if (mDividerWidth > 0) {
            mPaint.setColor(mDividerColor);
            // One divider at the right edge of each tab except the last, centred on that edge and
            // inset by mDividerPadding top and bottom.
            for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                canvas.drawRect(paddingLeft + tab.getRight() - mDividerWidth / 2, mDividerPadding,
                        paddingLeft + tab.getRight() + mDividerWidth / 2, height - mDividerPadding, mPaint);
            }
        }
        // underline
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            // The underline spans the whole container width along the bottom edge.
            canvas.drawRect(paddingLeft, height - mUnderlineHeight, mTabsContainer.getWidth() + paddingLeft, height, mPaint);
        }
        // indicator
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || mIndicatorHeight <= 0) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Edges move toward the next tab: current 0..100, next 100..250, offset 0.4 gives left 40
        // and right 160.
        if (mCurrentPositionOffset > 0 && next != null) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        float center = (left + right) / 2;
        float width = right - left;
        // Width rules in order: the title text's width, then a fixed width, both centred on the
        // slot, or else the slot less the left and right margins.
        if (mIndicatorWidthEqualTitle) {
            TextView tv = getTitleView(mCurrentTab);
            if (tv != null) {
                // Measured with a copy of the TextView's paint, so the current text size and
                // typeface of that tab count.
                Paint p = new Paint(tv.getPaint());
                width = p.measureText(tv.getText().toString());
            }
        } else if (mIndicatorWidth > 0) {
            width = mIndicatorWidth;
        } else {
            left += mIndicatorMarginLeft;
            right -= mIndicatorMarginRight;
            width = right - left;
            center = (left + right) / 2;
        }
        // The bottom sits mIndicatorMarginBottom above the view's bottom, and the bar extends
        // mIndicatorHeight upward.
        mRect.set(paddingLeft + center - width / 2, height - mIndicatorHeight - mIndicatorMarginBottom,
                paddingLeft + center + width / 2, height - mIndicatorMarginBottom);
        mPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mPaint);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        // Size setters take dp and store px; the cast to int in addTab and updateTabStyles
        // truncates.
        mIndicatorHeight = dp(indicatorHeight);
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp(indicatorWidth);
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        mIndicatorCornerRadius = dp(indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        mIndicatorMarginLeft = dp(left);
        mIndicatorMarginTop = dp(top);
        mIndicatorMarginRight = dp(right);
        mIndicatorMarginBottom = dp(bottom);
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        mIndicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        mUnderlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeight) {
        mUnderlineHeight = dp(underlineHeight);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        mDividerWidth = dp(dividerWidth);
        invalidate();
    }

    public void setDividerPadding(float dividerPadding) {
        mDividerPadding = dp(dividerPadding);
        invalidate();
    }

    public void setTabPadding(float tabPadding) {
        mTabPadding = dp(tabPadding);
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        // Layout params are set only when tabs are built, so width rules need a full rebuild
        // rather than a restyle.
        notifyDataSetChanged();
    }

    public void setTabWidth(float tabWidth) {
        mTabWidth = dp(tabWidth);
        notifyDataSetChanged();
    }

    public void setTextsize(float textsize) {
        // Converted as sp, so the size follows the user's font scale.
        mTextSize = sp(textsize);
        updateTabStyles();
    }

    public void setTextSelectSize(float textSelectSize) {
        mTextSelectSize = sp(textSelectSize);
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }

    protected float dp(float dp) {
        // Returns unrounded px, e.g. 2.5 dp at density 3 gives 7.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
