/*
 * Response wrapper whose data adds an item list to PagerBean's fields. Each item carries an int id
 * plus a name, avatar, order and rebate amounts as Strings, on top of BaseBean.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 账单 详情 使用返利 单个商品
 */
public class BillGoods {

    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public List<BillGoodsItems> items;

    }

    public class BillGoodsItems extends BaseBean {
        public int id;
        public String name;
        public String avatar;
        public String orderAmount;
        public String rebateAmount;
        public String orderNumber;
    }
}
