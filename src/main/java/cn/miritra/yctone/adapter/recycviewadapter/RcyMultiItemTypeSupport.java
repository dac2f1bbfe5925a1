package cn.miritra.yctone.adapter.recycviewadapter;

/**
 * desc 多类型
 */
public interface RcyMultiItemTypeSupport<T> {

    /***
     * getItemViewType(int, T) 中返回的参数使用
     */
    int getLayoutId(int itemType);

    /***
     * 重写该方法，返回指定位置的Item type
     */
    int getItemViewType(int position, T t);
}
