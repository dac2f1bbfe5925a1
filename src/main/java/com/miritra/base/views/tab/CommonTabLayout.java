/*
 * Tab strip without a pager whose tabs each show a title and an icon taken from a list of
 * com.ct.view.tab.CustomTabEntity objects. setTabData copies the entities and passes their titles
 * to SlidingTabLayout.setTitlesNoViewPager, which rebuilds the tabs and calls the overridden
 * updateTabStyles. That override runs the base text styling and then puts the selected or
 * unselected icon on each TextView, on the side chosen by mIconGravity. Tabs share the width
 * equally unless setTabSpaceEqual changes it later.
 */
package com.miritra.base.views.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs built from CustomTabEntity items: each tab shows its title and the selected or unselected
 * icon, placed by setIconGravity. No pager: a click selects the tab and calls the listener.
 */
public class CommonTabLayout extends SlidingTabLayout {

    /**
     * Kept in tab order, so the entity at index i belongs to tab child i.
     */
    private final List<com.ct.view.tab.CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mIconGravity = Gravity.TOP;
    private float mIconMargin;
    private boolean mCurrentTabCT = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default 2.5 dp gap between icon and text, stored in px.
        mIconMargin = dp(2.5f);
        // Set before any tab exists, so the first setTabData already builds equal-width tabs.
        mTabSpaceEqual = true;
    }

    /**
     * When true (the default) the next setTabData starts again at the first tab; when false it
     * keeps the current tab.
     */
    public void setmCurrentTabCT(boolean currentTabCT) {
        mCurrentTabCT = currentTabCT;
    }

    public void setTabData(ArrayList<? extends com.ct.view.tab.CustomTabEntity> tabEntitys) {
        // Null or empty data throws instead of leaving zero tabs.
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        String[] titles = new String[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        // Reset before the rebuild so the first tab is styled as selected; when the flag is false
        // the current index is kept, and the base resets it to 0 if it is beyond the new count.
        if (mCurrentTabCT) {
            mCurrentTab = 0;
        }
        setTitlesNoViewPager(titles);
    }

    public void setIconGravity(int iconGravity) {
        mIconGravity = iconGravity;
        notifyDataSetChanged();
    }

    public void setIconMargin(float iconMargin) {
        // Takes dp and stores px; both icon setters rebuild the tabs so the icons are applied
        // again.
        mIconMargin = dp(iconMargin);
        notifyDataSetChanged();
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        // Bounded by both the child count and the entity count, so tabs beyond the entity list get
        // no icon.
        for (int i = 0; i < mTabsContainer.getChildCount() && i < mTabEntitys.size(); i++) {
            TextView tv = getTitleView(i);
            if (tv == null) continue;
            com.ct.view.tab.CustomTabEntity entity = mTabEntitys.get(i);
            // An icon id of 0 yields a null drawable, which clears that side.
            int res = i == mCurrentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            Drawable d = res != 0 ? getResources().getDrawable(res) : null;
            tv.setCompoundDrawablePadding((int) mIconMargin);
            if (mIconGravity == Gravity.LEFT) {
                tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            } else if (mIconGravity == Gravity.RIGHT) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            } else if (mIconGravity == Gravity.BOTTOM) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
            } else {
                // Any other gravity, including the TOP default, puts the icon above the text.
                tv.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            }
        }
    }
}
