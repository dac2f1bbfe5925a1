/*
 * Carries two order counts, set only by the constructor, which also passes 1 to BaseBean's
 * constructor.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 商家 第一条数据item
 */
public class BusinessOne extends BaseBean {
    public BusinessOne(int todaySorderCount, int unHandleSorderCount) {
        super(1);
        this.todaySorderCount = todaySorderCount;
        this.unHandleSorderCount = unHandleSorderCount;
    }

    public int todaySorderCount;
    public int unHandleSorderCount;
}
