package com.ct.pickerview;

/**
 * 适配器
 */

public interface WheelAdapter {

    /**
     * 获取单元的数量
     *
     * @return 单元的数量
     */
    public int getItemsCount();

    /**
     * 获取一个单元
     *
     * @param index 单元的条目
     * @return 单元内容
     */
    public String getItem(int index);

    /**
     * 获取可能最大的值
     * 适配器使用它来得到最大的值
     *
     * @return 最大长度的数据值, 如: 100000
     */
    public int getMaximumLength();
}
