/*
 * Response wrapper for one detail view. Its data holds a title, an amount, key and value
 * description rows and item entries, on top of PagerBean's fields. Each item carries its own list
 * of key and value spec rows, and keeps status as a String beside the int payType.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 账单 使用返利，详情返回bean
 */
public class BillGoodsDetail {


    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public String title;
        public String amount;
        public List<BillGoodsDetailDescribes> describe;
        public List<BillGoodsDetailItems> items;

    }


    /**
     * The only static nested type in this file, so items can be built without an enclosing
     * BillGoodsDetail.
     */
    public static class BillGoodsDetailItems extends BaseBean {
        public int id;
        public String image;
        public String name;
        public String number;
        public String price;
        public String time;
        public int payType;//0、微信 1、支付宝  2、返利
        public String status;
        public List<BillGoodsDetailSpecss> specs;
    }

    public class BillGoodsDetailSpecss {
        public String key;
        public String value;
    }

    public class BillGoodsDetailDescribes {
        public String key;
        public String value;
    }

}
