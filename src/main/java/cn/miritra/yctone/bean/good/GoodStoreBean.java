/*
 * Store page response: a header plus store data holding goods counts, a goods list, a category
 * tree and a supplier record. setStordsTitles builds the tab titles from the counts, and
 * DataBean.setStordInstuBean copies supplier fields into a display bean. Both methods read data or
 * supplier, so they only give useful results after the response has been filled.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.GoodsStordTitle;
import cn.miritra.yctone.activity.good.goodsstord.uitls.StordInstuBean;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.RHead;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodStoreBean {

    public RHead head;
    public DataBean data;


    /**
     * Builds the four store tabs in a fixed order: shop home, all goods, promotion goods and
     * recent arrivals. The first tab always gets the constant 123 as its count, and the others
     * take allGoodsNum, promotionGoodsNum and recentGoodsNum from data. All four tabs share the
     * same two drawables. data must be set before this is called, or the first access to it throws
     * NullPointerException.
     */
    public List<GoodsStordTitle> setStordsTitles() {
        List<GoodsStordTitle> goodsStordTitles = new ArrayList<>();
        goodsStordTitles.add(new GoodsStordTitle("店铺首页", 123, R.drawable.store_icon_12x, R.drawable.store_icon_22x));
        goodsStordTitles.add(new GoodsStordTitle("全部商品", data.allGoodsNum, R.drawable.store_icon_12x, R.drawable.store_icon_22x));
        goodsStordTitles.add(new GoodsStordTitle("促销商品", data.promotionGoodsNum, R.drawable.store_icon_12x, R.drawable.store_icon_22x));
        goodsStordTitles.add(new GoodsStordTitle("近期上新", data.recentGoodsNum, R.drawable.store_icon_12x, R.drawable.store_icon_22x));
        return goodsStordTitles;
    }

    public static class DataBean {

        public String collectNum;
        public String onSaleDesc;
        public String collectNumDesc;
        public int collectStatus;
        public int allGoodsNum;
        public int promotionGoodsNum;
        public int recentGoodsNum;
        public StordInstuBean stordInstuBean;
        public GoodsListBean.Data goodsList;
        public List<GoodsCatListBean> goodsCatList;
        public SupplierBeanX supplier;


        /**
         * Replaces stordInstuBean with a new bean filled from supplier and allGoodsNum. Appending
         * "" turns a null string into the text "null" instead of leaving null. If supplier or
         * supplierInfo is null, the exception is caught and printed, and stordInstuBean is left
         * partly filled: fields set before the failure keep their values and the rest stay unset.
         */
        public void setStordInstuBean() {
            try {
                stordInstuBean = new StordInstuBean();
                stordInstuBean.supplierId = supplier.supplierId;
                stordInstuBean.supplierName = supplier.nickName + "";
                stordInstuBean.supplierImage = supplier.avatar + "";
                // supplierType 1 and 2 each map to their own label; any other value, including the
                // default 0, gets the regional supplier label.
                stordInstuBean.supplierType = supplier.supplierType == 1 ? "厂家供应商" : supplier.supplierType == 2 ? "淘宝供应商" : "区域供应商";
                stordInstuBean.supplierAddres = supplier.supplierInfo.address + "";
                stordInstuBean.supplierYeWu = supplier.supplierInfo.businessScope + "";
                stordInstuBean.supplierAllNumGoods = allGoodsNum + "";
                stordInstuBean.supplierInstrdu = supplier.supplierInfo.sampleInfo + "";
                stordInstuBean.supplierPhone = supplier.customerServicePhone + "";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Serializable two-level category tree, where each entry holds a list of ChildrenBean
         * items, each with its own catId, catName and parentId.
         */
        public static class GoodsCatListBean implements Serializable {

            public int parentId;
            public int catId;
            public String catName;
            public List<ChildrenBean> children;

            public static class ChildrenBean implements Serializable {

                public int catId;
                public String catName;
                public int parentId;
            }
        }

        /**
         * Supplier record read by setStordInstuBean: supplierType chooses the label, and
         * supplierInfo supplies the address, business scope and sample text.
         */
        public static class SupplierBeanX {

            public int supplierId;
            public String nickName;
            public String avatar;
            public String customerServicePhone;
            public int salesPlatform;
            public int lowestWholesalePriceTrigger;
            public int isLowestWholesalePriceTrigger;
            public double lowestWithoutWholeSaleNum;
            public int rebateC;
            public int rebateB;
            public int platformServiceFee;
            public int score;
            public double money;
            public int supplierType;
            public String loginName;
            public String loginPass;
            public String contactor;
            public String mobile;
            public int status;
            public long updateTime;
            public long createTime;
            public int isDelete;
            public int isSync;
            public SupplierInfoBeanX supplierInfo;

            public static class SupplierInfoBeanX {

                public int infoId;
                public int supplierId;
                public int areaId;
                public String address;
                public String fax;
                public String email;
                public int commentsNum;
                public int credit;
                public String phone;
                public int collectNum;
                public long lastUpdate;
                public long createTime;
                public String idCard;
                public String safetyAnswer;
                public String safetyQuestion;
                public int isDelete;
                public boolean emailCheck;
                public String supplierName;
                public String supplierInfo;
                public String topBackground;
                public double mapLng;
                public double mapLat;
                public String supplierImg;
                public String businessScope;
                public String sampleInfo;
            }
        }
    }
}
