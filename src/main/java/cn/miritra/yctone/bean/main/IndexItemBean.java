/*
 * Single flexible item used for home page components, banners, categories and goods, plus coupon
 * data from CouponItemBean. The same value can arrive under different field names, so resetData()
 * copies the alternatives into one set (id, name, actualPrice, originalPrice, thumbnail,
 * prefixType, favorableRate) for later code to read. Call it after the fields are filled.
 * resetCouponsData() turns a list of these items into CouponBean objects in avilaCouponsCT.
 * Several fields hold child lists of this same class, so components nest into trees.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.main.bean.GoodsMainAttribute;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponItemBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.GoodsCommentStat;
import cn.miritra.yctone.bean.Supplier;

import com.utils.BaseStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexItemBean extends CouponItemBean implements Serializable {
    public String layoutKey;// 布局类型
    public double meDoubleCount;//积分价格
    public String name;
    public String title;
    public int meCount;//云积分
    /**
     * -1 means no position. Among these constructors, only the two (name, count, position) ones
     * set it.
     */
    public int itemPosition = -1; //不存储字段存在客户端使用
    public String imgUrl;//图片的链接
    public String adFile;
    public String targetId;
    public String targetType;

    // 商品
    public String goodsName;// 商品名称
    public String briefIntroduction;// 商品名称-简介
    public String goodsId;// 商品编号
    public String id;// 商品编号
    public String supplierId;// 供应商编号
    public String supplierName;// 供应商名称
    public String goodsThumb;// 商品缩略图
    public String thumbnail;// 图片地址
    public String positiveCommentRate;// 好评率
    public String favoriteCount;// 商品收藏量
    public String goodsSpec;// 商品规格
    public double factoryPrice;// 出厂价格
    public String moq;// 最小起订量
    public Supplier supplier;
    public String isQuotaGoodsNumber;//是否限定购买 1 是 2 否
    public String quotaGoodsNumber;//限购数量
    public String saleCountName;

    public List<String> tags;// 满200减10,
    public int isDelete;// 是否删除 1.是，2.不是
    public String goodsSn;// 货号


    public String prefixType;// 角标
    public String goodsPrefixType;
    public String cornerMark;
    public int isSale;// 是否在售 1.是，2.不是
    /**
     * The child lists below reuse this class, so a component can hold items that hold further
     * items.
     */
    public ArrayList<IndexItemBean> classItems;// 分类列表
    public ArrayList<IndexItemBean> goodsDetailItems;
    public ArrayList<IndexItemBean> items;
    public ArrayList<IndexItemBean> storeReds;// 租礼包红包
    public ArrayList<IndexItemBean> storeSpecials;// 租礼特惠
    public ArrayList<IndexItemBean> adsBannerDetail;
    public List<BaseBean> tabs;// 双tab头
    public List<GoodAttrItemBean> attrs;
    public List<GoodsMainAttribute> goodsMainAttributes;

    // 使用
    public String activity;
    public boolean isMore;

    public String createTime;// 创建时间
    public long limitTime;//活动剩余时间

    public boolean isActivity;// activity 说明的内容
    /**
     * Starts true for every constructor here, because none of them changes it.
     */
    public boolean swipeEnable = true;

    public IndexItemBean() {
    }

    public IndexItemBean(int type) {
        this.type = type;
    }

    /**
     * Keeps the given coupon list itself rather than a copy, so later changes to that list show
     * here.
     */
    public IndexItemBean(int type, ArrayList<CouponBean> avilaCouponsCT) {
        this.type = type;
        this.avilaCouponsCT = avilaCouponsCT;
    }

    public IndexItemBean(String layoutKey) {
        this.layoutKey = layoutKey;
    }


    /**
     * 位置
     *
     * @param name
     * @param meDoubleCount
     * @param itemPosition
     */
    public IndexItemBean(String name, double meDoubleCount, int itemPosition) {
        // Java picks this overload or the int one by the second argument's static type. For
        // example, ("A", 2.5, 3) comes here and sets meDoubleCount, while ("A", 2, 3) goes to the
        // int version and sets meCount.
        this.name = name;
        this.meDoubleCount = meDoubleCount;
        this.itemPosition = itemPosition;
    }


    /**
     * 位置
     *
     * @param name
     * @param meCount
     * @param itemPosition
     */
    public IndexItemBean(String name, int meCount, int itemPosition) {
        this.name = name;
        this.meCount = meCount;
        this.itemPosition = itemPosition;
    }

    /**
     * 按位置设置目标类型
     *
     * @param name
     * @param position
     * @param icon
     */
    public IndexItemBean(String name, int position, String icon) {
        // name is set for any position.
        this.name = name;

        // Only positions 0 to 9 set targetType; for any other value, such as 10 or -1, it keeps
        // its prior value, null here.
        switch (position) {
            case 0:
                targetType = "7001";
                break;
            case 1:
                targetType = "601";//网络胎混购
                break;
            case 2:
                targetType = "663";//二手胎
                break;
            case 3:
                targetType = "721";//二手车
                break;
            case 4:
                targetType = "60";//优惠活动页
                break;
            case 5:
                targetType = "722";//贷胎
                break;
            case 6:
                targetType = "723";//95后充值
                break;
            case 7:
                targetType = "724";//合作热线
                break;
            case 8:
                targetType = "725";//生态糖果
                break;
            case 9:
                targetType = "726";//最新公告
                break;
        }
    }


    /**
     * 计算最小购物量
     *
     * @return
     */
    public int getIncrement() {
        // Zero or negative values become 1 and are written back. For example, 0 or -3 returns 1,
        // while 5 returns 5. Code that reads the increment field directly can still see 0 until
        // this getter runs.
        if (increment <= 0) {
            increment = 1;
        }
        return increment;
    }

    public int increment;
    public int stock;

    public void resetData() {
        // Each step writes its target only when the source is not empty per
        // BaseStringUtils.isEmpty; otherwise the target keeps its current value.
        if (!BaseStringUtils.isEmpty(goodsId)) {
            id = goodsId;
        }
        if (!BaseStringUtils.isEmpty(goodsName)) {
            name = goodsName;
        }
        // Order matters here: salePrice is checked after supplyPrice and wins. For example,
        // supplyPrice "80" and salePrice "99" give actualPrice "99".
        if (!BaseStringUtils.isEmpty(supplyPrice)) {
            actualPrice = "" + supplyPrice;
        }
        if (!BaseStringUtils.isEmpty(salePrice)) {
            actualPrice = salePrice;
        }
        // retailPrice is checked after linePrice and wins when both are set.
        if (!BaseStringUtils.isEmpty(linePrice)) {
            originalPrice = linePrice;
        }
        if (!BaseStringUtils.isEmpty(retailPrice)) {
            originalPrice = "" + retailPrice;
        }

        // goodsThumb takes precedence over goodsImg; if both are empty, thumbnail stays as it was.
        if (!BaseStringUtils.isEmpty(goodsThumb)) {
            thumbnail = goodsThumb;
        } else if (!BaseStringUtils.isEmpty(goodsImg)) {
            thumbnail = goodsImg;
        }

        if (!BaseStringUtils.isEmpty(goodsPrefixType)) {
            prefixType = goodsPrefixType;
        }

        if (!BaseStringUtils.isEmpty(positiveCommentRate)) {
            favorableRate = positiveCommentRate;
        }

    }

    public ArrayList<CouponBean> avilaCouponsCT;
    public double goodsPrice;// 商品价格
    public double marketPrice;
    public double deliverFee;
    public String retailPrice;
    public GoodsCommentStat goodsCommentStat;
    public String goodsImg;

    // 商品
    public String goodsImageUrl;//商品图片的链接
    public String actualPrice;//实际价格
    public String linePrice;//原价
    public String saleCount;
    public String score;

    public String countdownTypeStr;
    public String originalPrice;
    public String unitsId;
    public String favorableRate;
    public boolean isTwo;//是否是双图，默认单图,
    public boolean isSelect;
    public String bgPic;
    public String bgPicTwo;
    public String activityIcon;// 水印图片
    public String supplyPrice;
    public String desc;
    public String secondDesc;

    //积分
    public String goodsAttributes;

    //扩展字段
    public String catName;

    public String catId;

    //配件字段
    public String catNameCT;
    public String salePrice;
    public String brandId;
    public String brandName;

    public boolean isVisibleLine;

    public String activityTypeDesc;

    public String eventTrackValue;

    public void resetCouponsData(ArrayList<IndexItemBean> beans) {
        // A null or empty list leaves avilaCouponsCT untouched, so coupons from an earlier call
        // remain.
        if (beans != null && beans.size() > 0) {
            // A non-empty list replaces the previous coupon list instead of appending to it.
            avilaCouponsCT = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                // Each element produces one CouponBean, in list order, and duplicates are kept.
                // For example, three items give three coupons.
                CouponBean bean = new CouponBean();

                bean.allStatusCustom = beans.get(i).allStatusCustom;
                bean.bankNoteStr = beans.get(i).bankNoteStr;
                bean.couponSubjectId = beans.get(i).couponSubjectId;
                bean.subjectName = beans.get(i).subjectName;
                bean.bankNote = beans.get(i).bankNote;
                bean.couponStartTime = beans.get(i).couponStartTime;
                bean.couponEndTime = beans.get(i).couponEndTime;
                bean.totalCount = beans.get(i).totalCount;
                bean.reciveStatus = beans.get(i).reciveStatus;
                bean.couponId = beans.get(i).couponId;
                bean.useStatus = beans.get(i).useStatus;
                bean.readMe = beans.get(i).readMe;
                bean.expiredCountdown = beans.get(i).expiredCountdown;
                bean.description = beans.get(i).description;
                bean.scopeOfUseStr = beans.get(i).scopeOfUseStr;
                bean.scopeOfUse = beans.get(i).scopeOfUse;
                avilaCouponsCT.add(bean);
            }
        }
    }


}
