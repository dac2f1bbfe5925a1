/*
 * Response wrapper whose data adds a list of store entries to PagerBean's fields.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 关注店铺 bean
 */

public class CollectListStordBean {


    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public List<StordBean> items;
    }

    /**
     * Static, so entries can be built on their own. nowGoodsNum is a String while supplierId is an
     * int.
     */
    public static class StordBean extends BaseBean {
        public String supplierAvatar;
        public int supplierId;
        public String supplierName;
        public String nowGoodsNum;
    }
}
