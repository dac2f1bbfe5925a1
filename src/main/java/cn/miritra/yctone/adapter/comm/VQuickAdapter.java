/*
 * Abstract single-layout section adapter for the vlayout DelegateAdapter: it keeps a list of
 * items, inflates every row from the one layout resource mLayoutId, wraps it in a QuickViewHolder
 * and passes each holder with its item and position to the subclass's convert. The LayoutHelper
 * given at construction or through setLayoutHelper is what onCreateLayoutHelper returns for
 * placing this section. The add, set, remove, replace and clear helpers change mData and then
 * notify RecyclerView, while getData returns the live list itself, so changes made through it are
 * followed by no notify call.
 */
package cn.miritra.yctone.adapter.comm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.view.vlayout.DelegateAdapter;
import cn.miritra.yctone.view.vlayout.LayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置适配器
 */
public abstract class VQuickAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the last view inflated by onCreateViewHolder; with several holders it refers only to
     * the most recent one.
     */
    private View mView;
    public List<T> mData;
    private LayoutHelper mLayoutHelper;
    public int mLayoutId;

    /**
     * Private so that every instance goes through a constructor that sets the list, helper and
     * layout.
     */
    private VQuickAdapter() {
    }

    /**
     * 初始化
     *
     * @param data
     * @param layoutHelper
     */
    public VQuickAdapter(List<T> data, LayoutHelper layoutHelper, int layoutId) {
        // Copies into a new ArrayList, so later add and remove calls leave the caller's list
        // unchanged; null becomes an empty list.
        this.mData = (data == null ? new ArrayList<T>() : new ArrayList<T>(data));
        this.mLayoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
    }

    public VQuickAdapter(LayoutHelper layoutHelper, int layoutId) {
        this(null, layoutHelper, layoutId);
    }

    public void setData(List<T> data) {
        // Stores the given list itself, with no copy, no null check and no notify; the caller must
        // trigger a redraw.
        this.mData = data;
    }

    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public void setLayoutHelper(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        mView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new QuickViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof QuickViewHolder) {
            // Positions past the end bind nothing; e.g. with 3 items, position 3 returns here
            // without calling convert.
            if (position > mData.size() - 1) {
                return;
            }
            convert(((QuickViewHolder) h), mData.get(position), position);
        }
    }

    @Override
    public void onBindViewHolderWithOffset(RecyclerView.ViewHolder h, int position, int offsetTotal) {
        // Binds exactly as onBindViewHolder does; offsetTotal is not used.
        if (h instanceof QuickViewHolder) {
            if (position > mData.size() - 1) {
                return;
            }
            convert(((QuickViewHolder) h), mData.get(position), position);
        }
    }

    public abstract void convert(QuickViewHolder h, T t, int position);

    /**
     * 添加一个元素
     */
    public void add(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 往 instances 添加数据
     */
    public void addAll(List<T> datas) {
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 添加一个元素
     */
    public void addFirst(T data) {
        mData.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * 在指定的位置更新数据
     *
     * @param index
     * @param data
     */
    public void set(T index, T data) {
        set(mData.indexOf(index), data);
    }

    /**
     * Reached from set(T, T) with index -1 when the element is not in the list, and List.set then
     * throws IndexOutOfBoundsException.
     */
    public void set(int index, T data) {
        mData.set(index, data);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the argument; notifyDataSetChanged still runs when
     * nothing matched.
     */
    public void remove(T index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // Unlike the other mutators, this sends a single-position removal notice instead of a full
        // refresh.
        mData.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 替换某些实例余数据
     *
     * @param data
     */
    public void replaceAll(List<T> data) {
        // Clearing first leaves exactly the given items; passing the list from getData empties it,
        // because it is the same object being cleared.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public boolean contains(T data) {
        return mData.contains(data);
    }

    /**
     * 清除数据
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null until the first holder has been created.
     */
    public View getView() {
        return mView;
    }
}
