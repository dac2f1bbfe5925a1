/*
 * Goods data for a selection view: ids, image and name, a price range and its description,
 * marketing flags and icons, limit settings, moq and a list of attributes. The int type field
 * takes its values from the ONE and TWO constants, and its comment ties attName to type 2 and
 * attName1 to type 1.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GSPopBean implements Serializable {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public int type; // 1 限制1和2 不一样

    public String goodsId;
    public String goodsImg;
    public String goodsName;
    public String activityIcon;// 混合后的更新标签
    public String mixPrivilege; // 	优惠描述 和 混合更新标签
    public double minPrice; // 最低批发价 小于等于最高批发价
    public double maxPrice; //  最高批发价  等于供货价
    public String minAndMaxPriceDesc; //  最高批发价描述
    public String attName; // 属性名--type=2时
    public String attName1; // 属性名1--type=1时
    public int isQuotaGoodsNumber;// 是否限制最大限购数量
    public int quotaGoodsNumber;// 限购数量
    public boolean isActivity; // 是否参加混合营销活动
    public String supplierId;
    public int isLowestWholesalePriceTrigger;
    public String   nickName;
    public int moq;

    public double   lowestWholesalePriceTrigger;

    /**
     * Starts empty with every constructor, so callers can add attributes without a null check.
     */
    public List<AttrsBean> mAttrBeans = new ArrayList<>();

    public GSPopBean() {
    }

    /**
     * Calls this() first and then sets id, image and name; every other field keeps its default.
     */
    public GSPopBean(String goodsId, String goodsImg, String goodsName) {
        this();
        this.goodsId = goodsId;
        this.goodsImg = goodsImg;
        this.goodsName = goodsName;
    }
}
