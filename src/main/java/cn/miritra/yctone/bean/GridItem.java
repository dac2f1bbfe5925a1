package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * Pairs two goods list items in one BaseBean row, item1 and item2, either of which can be left
 * null.
 */
public class GridItem extends BaseBean {
    public GoodsListBean.Item item1;
    public GoodsListBean.Item item2;
}
