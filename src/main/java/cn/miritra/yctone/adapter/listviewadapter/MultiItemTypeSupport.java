/*
 * Callbacks that choose a layout and view type per row for mixed items.
 */
package cn.miritra.yctone.adapter.listviewadapter;

/**
 * 多种布局的支持类
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T t);//根据不同情况添加对应的布局

    int getViewTypeCount();//布局的种类数目

    int getItemViewType(int postion, T t);//每一个条目对应哪一个类型
}
