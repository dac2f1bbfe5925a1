/*
 * A subclass that adds no behavior of its own. Each of its four constructors passes its arguments
 * unchanged to the same-shaped constructor of the com.miritra.base adapter, so code that imports
 * this package gets that adapter.
 */
package cn.miritra.yctone.adapter.viewpager;

import com.miritra.base.views.viewpager.ViewPagerHolderCreator;

import java.util.List;

/**
 * Older name of {@link com.miritra.base.views.viewpager.QuickPagerAdapter}.
 */
public class QuickPagerAdapter<T> extends com.miritra.base.views.viewpager.QuickPagerAdapter<T> {

    public QuickPagerAdapter(List<T> data, int layoutId) {
        super(data, layoutId);
    }

    public QuickPagerAdapter(List<T> data, int layoutId, boolean isLoop) {
        super(data, layoutId, isLoop);
    }

    /**
     * Pages here come from creator rather than from a layout id.
     */
    public QuickPagerAdapter(List<T> data, ViewPagerHolderCreator creator) {
        super(data, creator);
    }

    public QuickPagerAdapter(List<T> data, ViewPagerHolderCreator creator, boolean isLoop) {
        super(data, creator, isLoop);
    }
}
