package cn.miritra.yctone.adapter;

import androidx.fragment.app.FragmentManager;

import com.miritra.base.views.BaseFragmentStatePagerAdapter;

/**
 * Pager of fragments with one tab title each; setFragment makes the page's fragment. Unlike
 * BaseFragmentStatePagerAdapter, the pages off screen are resumed too and told of their
 * visibility through setUserVisibleHint.
 */
public abstract class MainFragementStatePagerAdapter extends BaseFragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public MainFragementStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
