package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class GoodsListBean {

    public BaseResponseHead head;
    public Data             data;

    /**
     * Static nested, so it can be created without an enclosing GoodsListBean.
     */
    public static class Data extends PagerBean {
        public List<Item> items;
    }

    /**
     * One goods row of the list; the older callers name the item type GoodsListBean.Item.
     */
    public static class Item extends IndexItemBean {
        public String activityPrice;// 活动价
        public String preGoodsName;// 商品名称前缀
    }
}
