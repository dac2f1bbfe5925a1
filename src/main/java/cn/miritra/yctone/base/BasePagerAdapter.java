/*
 * Handles count, view matching and page removal. A subclass's instantiateItem must add its view to
 * the container and return that same view.
 */
package cn.miritra.yctone.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list whose pages are views; subclasses make them in instantiateItem.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected List<T> list;

    public BasePagerAdapter(List<T> list) {
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
