package cn.miritra.yctone.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Adds, shows and hides fragments in one container.
 */
public class FragmentManagerHelper {
    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;

    public FragmentManagerHelper(FragmentManager fragmentManager, int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
    }

    public void add(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(mContainerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every other fragment and shows this one, adding it the first time.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (f != fragment) transaction.hide(f);
        }
        if (fragments.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerViewId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the fragment when hide is true, otherwise shows it, adding it the first time.
     */
    public void hideShowFragment(Fragment fragment, boolean hide) {
        if (fragment == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) transaction.add(mContainerViewId, fragment);
        if (hide) {
            transaction.hide(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
