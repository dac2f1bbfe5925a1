/*
 * Holds the tabs in one vertical LinearLayout inside a ScrollView and rebuilds them from the
 * adapter on each setTabAdapter call. mSelectedTab tracks the checked tab. A click finds the tab's
 * current index in the strip, moves the check to it if it differs, and tells every registered
 * listener, in the order they were added, whether it was a new selection or a reselection.
 */
package cn.miritra.yctone.view.cate_tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.miritra.yctone.view.cate_tab.adapter.TabAdapter;
import cn.miritra.yctone.view.cate_tab.widget.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable column of tabs built from a TabAdapter. The first tab starts selected; a tap selects
 * a tab and reports it (or reports a reselection) to the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * The single direct child a ScrollView allows; tabs must be added here and never to the
     * ScrollView itself.
     */
    private LinearLayout mTabStrip;
    private TabView mSelectedTab;
    /**
     * Duplicates are not filtered, so a listener added twice is called twice.
     */
    private List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<OnTabSelectedListener>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the strip to the full height when the tabs are shorter than the view.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        mTabStrip.removeAllViews();
        // Cleared first so that an empty or null adapter leaves no stale selection pointing at a
        // removed tab.
        mSelectedTab = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final TabView tab = new TabView(getContext());
            tab.setIcon(adapter.getIcon(i)).setTitle(adapter.getTitle(i)).setBackground(adapter.getBackground(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the index from the strip at click time rather than keeping the loop
                    // counter.
                    setTabSelected(mTabStrip.indexOfChild(tab));
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first tab is checked directly without notifying listeners, so they only hear
            // about taps.
            if (i == 0) {
                tab.setChecked(true);
                mSelectedTab = tab;
            }
        }
    }

    private void setTabSelected(int position) {
        TabView tab = (TabView) mTabStrip.getChildAt(position);
        // getChildAt gives null for an index outside the strip.
        if (tab == null) {
            return;
        }
        // Tapping the checked tab changes no state and only triggers onTabReselected.
        boolean reselected = tab == mSelectedTab;
        if (!reselected) {
            if (mSelectedTab != null) {
                mSelectedTab.setChecked(false);
            }
            tab.setChecked(true);
            mSelectedTab = tab;
        }
        for (OnTabSelectedListener listener : mTabSelectedListeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A null listener is ignored, so the notify loop never meets one.
        if (listener != null) {
            mTabSelectedListeners.add(listener);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
