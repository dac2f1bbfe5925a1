package cn.miritra.yctone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager of fragments with one tab title each; setFragment makes the page's fragment.
 */
public abstract class MainFragementStatePagerAdapter extends FragmentStatePagerAdapter {
    private final String[] mTitles;

    public MainFragementStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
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
