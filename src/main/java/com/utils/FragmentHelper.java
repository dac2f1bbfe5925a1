/*
 * Switches a container between fragments by hiding every fragment the manager holds, then showing
 * the one for the requested index or adding it if absent. Each page is therefore created once and
 * kept alive. Fragments are tagged with their index as text, and subclasses supply new instances
 * through getFragment.
 */
package com.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 局部刷新的FragmentHelper
 */
public abstract class FragmentHelper {

    /**
     * Starts at -1, so the first call with any index other than -1 runs.
     */
    private int mCurrentItem = -1;
    private FragmentManager fragmentManager;
    private int mLayoutId;

    public FragmentHelper(FragmentManager fragmentManager, int mLayoutId) {
        this.fragmentManager = fragmentManager;
        this.mLayoutId = mLayoutId;
    }


    public void setCurrent(int index) {
        // Reselecting the current index commits no transaction.
        if (mCurrentItem == index)
            return;
        mCurrentItem = index;
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        Fragment fragment = fragmentManager.findFragmentByTag(index + "");
        if (fragment == null) {
            fragment = getFragment(index);
            // 如果没找到，就添加一个
            transaction.add(mLayoutId, fragment, index + "");
        } else {
            transaction.show(fragment);
        }
        // Allows the switch even after the activity state is saved, at the cost of it not
        // surviving a restore.
        transaction.commitAllowingStateLoss();
    }


    public abstract Fragment getFragment(int index);
}
