/*
 * Serves a list of fragments to a pager, optionally as an endless loop. Looping reports a huge
 * page count and wraps each position back onto the list.
 */
package cn.miritra.yctone.adapter.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class QuickFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragments;
    public boolean mIsLooper;// 是否需要轮播

    public QuickFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public QuickFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, boolean isLooper) {
        super(fm);
        mFragments = fragments;
        mIsLooper = isLooper;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments == null)
            return null;
        // Wraps looping positions onto the list; for example, position 7 with 3 fragments gives
        // index 1.
        position = position % mFragments.size();
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (mFragments == null) {
            return 0;
        }
        if (mIsLooper) {
            // A single fragment is not looped, so the pager shows one page instead of
            // Integer.MAX_VALUE copies.
            if (mFragments.size() == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }
        return mFragments.size();
    }
}
