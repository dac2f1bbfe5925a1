/*
 * A type 6 list row holding two goods Items and an isFirst flag.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 组合
 */
public class MoreItems extends BaseBean {
    public MoreItems() {
        super(6);
    }

    public boolean isFirst;
    public Item item1;
    public Item item2;
}
