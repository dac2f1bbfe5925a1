package com.miritra.base.views.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a data list. Pages come from a layout id (filled in convert) or from a
 * ViewPagerHolderCreator. With loop on (and more than one item) the page count is very large and
 * positions wrap around the data, so the pager can scroll on forever.
 */
public class QuickPagerAdapter<T> extends PagerAdapter {

    private static final int LOOP_COUNT = Integer.MAX_VALUE / 2;

    protected List<T> mData = new ArrayList<>();
    private int mLayoutId;
    private ViewPagerHolderCreator mCreator;
    private boolean isLoop;

    public QuickPagerAdapter(List<T> data, int layoutId) {
        this(data, layoutId, false);
    }

    public QuickPagerAdapter(List<T> data, int layoutId, boolean isLoop) {
        if (data != null) mData.addAll(data);
        mLayoutId = layoutId;
        this.isLoop = isLoop;
    }

    public QuickPagerAdapter(List<T> data, ViewPagerHolderCreator creator) {
        this(data, creator, true);
    }

    public QuickPagerAdapter(List<T> data, ViewPagerHolderCreator creator, boolean isLoop) {
        if (data != null) mData.addAll(data);
        mCreator = creator;
        this.isLoop = isLoop;
    }

    /**
     * Fills a page made from the layout id; adapters built with a layout id override it.
     */
    public void convert(QuickPagerHolder<T> holder, T item, int position) {
    }

    public boolean isLoop() {
        return isLoop && mData.size() > 1;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isLoop() ? LOOP_COUNT : mData.size();
    }

    public int getDataSize() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The data index of a pager position.
     */
    public int getRealPosition(int position) {
        return mData.size() == 0 ? 0 : position % mData.size();
    }

    public void setData(List<T> data) {
        replaceAll(data);
    }

    public void replaceAll(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        T item = mData.get(realPosition);
        View view;
        if (mCreator != null) {
            ViewPagerHolder<T> holder = mCreator.createViewPagerHolder();
            view = holder.createView(container.getContext(), container);
            holder.onBind(container.getContext(), realPosition, item);
        } else {
            QuickPagerHolder<T> holder = new QuickPagerHolder<>();
            view = holder.onCreateView(container.getContext(), container, mLayoutId);
            holder.setPosition(realPosition);
            convert(holder, item, realPosition);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
