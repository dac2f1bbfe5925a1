package com.miritra.base.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One fragment page per title; setFragment makes the page's fragment and the title is the page
 * title (shown by the tab layouts). A page that leaves the pager's kept range is detached, not
 * destroyed: it comes back as the same fragment with its view and data (BaseFragment keeps its
 * root view and loads once), and setFragment is asked once per position.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
        this(fm, titles, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * behavior: FragmentPagerAdapter's BEHAVIOR_* value.
     */
    protected BaseFragmentStatePagerAdapter(FragmentManager fm, String[] titles, int behavior) {
        super(fm, behavior);
        mTitles = titles == null ? new String[0] : titles;
    }

    public abstract Fragment setFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return setFragment(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
