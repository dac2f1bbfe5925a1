/*
 * Reply envelope whose data holds goods categories, a brand entry and banner ads, while the Good
 * inner class describes one product with every value stored as a string.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.main.AdvList;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;
import java.util.List;

public class CategoryRightBean {

    public BaseResponseHead head;
    public Data data;

    /**
     * Data and Good are inner, not static, classes, so creating one in Java code needs an
     * enclosing CategoryRightBean instance.
     */
    public class Data {
        public List<BrandCateItemBean> goodsCatList;
        /**
         * Despite its name, this holds a single BrandCateItemBean and not a list.
         */
        public BrandCateItemBean brandList;
        public List<AdvList> bannerList;

    }

    /**
     * Prices, stock, sales and the order minimum are all strings here, so callers must parse them
     * before doing any arithmetic.
     */
    public class Good implements Serializable {
        public String goodsId; // 商品id
        public String goodsSn; // 商品编码
        public String goodsName; // 商品名称
        public String goodsKeywords; // 关键词
        public String catId; // 分类id
        public String brandId; // 品牌id
        public String attrCatId; // 扩展属性分类id
        public String unitsId; // 单位id
        public String supplyPrice; // 供货价
        public String marketPrice; // 市场价
        public String goodsImg; // 原版图片路径
        public String goodsThumb; // 缩略图路径
        public String goodsStock; // 当前库存量
        public String saleCount; // 销量
        public String priceExplain; // 价格详情
        //运费相关
        public String deliverFee; // 运费（快递配送时为快递费用，自提时为自提费用）
        public String statusRemarks; // 商品状态不可售原因
        public String supplierId;
        public String moq; // 每单起订量
    }
}
