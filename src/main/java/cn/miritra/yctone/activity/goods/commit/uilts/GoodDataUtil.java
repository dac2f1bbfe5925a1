/*
 * Static helpers for the goods detail, cart and order-confirmation screens. The attribute list is
 * a list of groups, and each child item's num holds the quantity the user chose.
 * getAttrListAndGoodInfo fills that list from a detail response, and later calls such as
 * getTotalText, getAttrRequest, toCommitOrder, addShopCar and the stock checks read or rewrite num
 * on those same child objects. The order helpers walk OrdersSupplierBean groups to build one
 * RqOrderConfirm carrying per-supplier coupon, invoice and gift data. getCommitGoodsListx turns
 * the same groups into adapter rows. Most methods read or change the caller's lists in place
 * rather than copying them.
 */
package cn.miritra.yctone.activity.goods.commit.uilts;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsItemBean;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.goods.commit.bean.OrdersSupplierBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.commit.bean.SupplyReqBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.goods.detail.bean.GoodsLadderPriceBean;
import cn.miritra.yctone.activity.goods.detail.bean.RqGoodItem;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodsAttrListPop;
import cn.miritra.yctone.activity.main.shop.bean.ActivityBean;
import cn.miritra.yctone.activity.main.shop.bean.RequestActivityGift;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponItemBean;
import cn.miritra.yctone.activity.me.order.bean.OrderDesBean;
import cn.miritra.yctone.analytics.AnalyticsGoodsBean;
import cn.miritra.yctone.analytics.step.GoodsStepAddGoodsToShopCar;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.SetMealItemBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.utils.ajAnalysis.AJParam;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.impl.StringCallback;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * All helpers are static except getGoodDetailList, which is an instance method and so needs an
 * instance of this class.
 */
public class GoodDataUtil {
    //从CouponBean列表中获取已经选择的优惠券
    public static CouponBean getSelectCouponIDFromListCoupon(ArrayList<CouponBean> listCoupon) {
        // Returns the first coupon whose isSelect is 1, and the break means any later selected
        // coupon is ignored; a null or empty list, or one with nothing selected, gives null.
        CouponBean couponBean = null;
        //是否已经得到优惠券
        if (listCoupon != null && listCoupon.size() > 0) {
            for (int i = 0; i < listCoupon.size(); i++) {
                if (listCoupon.get(i).isSelect == 1) {
                    couponBean = listCoupon.get(i);
                    break;
                }
            }
        }
        return couponBean;
    }

    /**
     * Adds one path to the caller's bannerUrl per image as a side effect, and returns AdvList
     * items whose adFile is that same path, so both lists stay index-aligned. sourcePath is used
     * unless it is empty, then middlePath; null or empty input leaves bannerUrl unchanged and
     * returns an empty list.
     */
    public static ArrayList<AdvList> getBannerData(List<CommImageBean> commImageBeans, ArrayList<String> bannerUrl) {
        ArrayList<AdvList> bannerItems = new ArrayList<>();

        if (commImageBeans != null && commImageBeans.size() > 0) {
            for (CommImageBean commImageBean : commImageBeans) {
                String path = BaseStringUtils.isEmpty(commImageBean.sourcePath) ? commImageBean.middlePath : commImageBean.sourcePath;
                bannerUrl.add(path);
                AdvList bannerItem = new AdvList();
                bannerItem.adFile = BaseStringUtils.isEmpty(commImageBean.sourcePath) ? commImageBean.middlePath : commImageBean.sourcePath;
                bannerItems.add(bannerItem);
            }
        }
        return bannerItems;
    }


    /**
     * The share link joins the H5 base URL, target type 1 (goods detail, per the inline note), the
     * goods id and the current user's referralCode. The name serves as both share text and title;
     * getUserInfo() is dereferenced without a check.
     */
    public static void shareGoods(Activity context, String goodID, String imgUrl, String name) {
        String targetType = "1";
        String shareUrl = Keys.getH5Urls() + "/share/targetType/" + targetType + "/targetId/" + goodID + "/code/" + BaseSPUtils.getUserInfo().referralCode; // type：1商品详情
        new ShareDialog(context).shareUrl(shareUrl).shareImageUrl(imgUrl).shareText(name).shareTitle(name).show();
    }

    /**
     * 合计
     *
     * @param isCheckGoodsNumSize 选中商品个数
     * @param money               合计钱
     */
    public static SpannableStringBuilder setTotalText(int isCheckGoodsNumSize, String money, String unit) {
        SpannableStringBuilder style;
        // Example: 3 items, unit "box" and money "12.50" give "共3box:¥12.50".
        String value = "共" + isCheckGoodsNumSize + unit + ":" + '¥' + money;
        style = new SpannableStringBuilder(value);

        // If money has no dot, indexOf gives -1 and the size span gets an end before its start, so
        // setSpan throws; the empty catch then returns the text with only the spans already set.
        try {
            // Span bounds are character positions. The first color runs from index 1 up to the
            // unit, the size span from just after ¥ up to the dot, and the second color from ¥ to
            // the end. In the example, unit is at 2, ¥ at 4 and the dot at 7, so "3" gets the
            // first color and "12" is enlarged.
            int start = value.indexOf("¥");
            int start2 = value.indexOf(".");
            int idxNum = value.indexOf(unit);

            //设置字体颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7D20")), 1, idxNum, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置字体大小
            style.setSpan(new AbsoluteSizeSpan(16, true), start + 1, start2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置字体颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#dd2828")), start, value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e) {
        }

        return style;
    }

    /**
     * Overload without ladder pricing; addShopCar uses it to get totals for analytics.
     */
    public static List getTotalText(List<GoodAttrItemBean> mAttrList) {
        return getTotalText(mAttrList, null);
    }

    /**
     * Returns an untyped list: index 0 is the total quantity as an Integer and index 1 a formatted
     * total price. Index 2 is a formatted unit price under ladder pricing, otherwise an empty
     * string. A null or empty attribute list gives only two entries, 0 and the formatted zero.
     */
    public static List getTotalText(List<GoodAttrItemBean> mAttrList, ArrayList<GoodsLadderPriceBean> ladder) {
        List data = new ArrayList();
        Double totalPrice = 0d;
        int totalNum = 0;

        if (mAttrList == null || mAttrList.size() == 0) {
            data.add(0);
            data.add(BaseStringUtils.format(totalPrice));
            return data;
        }

        //计算总数
        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            if (bean.goodsDetailAttrItemVos != null && bean.goodsDetailAttrItemVos.size() > 0) {
                //计算数量
                for (int i2 = 0; i2 < bean.goodsDetailAttrItemVos.size(); i2++) {
                    GoodAttrItemBean itemBean = bean.goodsDetailAttrItemVos.get(i2);
                    totalNum += itemBean.num;
                    // A positive earnestPrice replaces currentPrice for that item, and a null
                    // currentPrice counts as 0. Example: 2 items at earnest 5 plus 3 items at
                    // current price 4 total 22.
                    if (itemBean.earnestPrice > 0) {
                        totalPrice += itemBean.num * itemBean.earnestPrice;
                    } else {
                        Double currentPrice = itemBean.currentPrice;
                        totalPrice += itemBean.num * (currentPrice != null ? currentPrice : 0);
                    }
                }
            }
        }
        data.add(totalNum);

        // With a ladder, the per-item prices summed above are not used, and the whole quantity
        // gets one tier price. Example: tiers starting at 1 and 10, priced 3 and 2.5, with a total
        // of 12 give 12 × 2.5 = 30 at index 1 and 2.5 at index 2, both formatted.
        if (ladder != null && ladder.size() > 0) {
            Double ladderPrice = getLadderPrice(totalNum, ladder);
            Double aDouble = totalNum * ladderPrice;
            data.add(BaseStringUtils.format(aDouble));
            data.add(BaseStringUtils.format(aDouble / totalNum));
        } else {
            data.add(BaseStringUtils.format(totalPrice));
            data.add("");
        }

        return data;
    }

    /**
     * Expects tiers in ascending sectionNumStart. It starts from the first tier's price and moves
     * to each later tier whose start totalNum reaches, stopping at the first tier it does not
     * reach; the first tier's start is never checked. Example: starts 1, 10 and 50 with totalNum
     * 12 yield the second tier's price. Its only caller passes a non-empty list.
     */
    private static Double getLadderPrice(int totalNum, ArrayList<GoodsLadderPriceBean> ladder) {
        Double price = ladder.get(0).price;
        for (int i = 1; i < ladder.size(); i++) {
            GoodsLadderPriceBean ladderPriceBean = ladder.get(i);
            if (totalNum < ladderPriceBean.sectionNumStart) {
                break;
            }
            price = ladderPriceBean.price;
        }
        return price;
    }

    /*** ******************************商品参数**************************/
    public static boolean isOneOrTwo(List<String> paths) {
        // True only for exactly one path; an empty list or two or more paths give false.
        if (paths.size() == 1) {
            return true;
        }

        return false;
    }

    /*** 处理商品详情请求 */
    public static void history(String userType, String userId, String goodID) {
        // User type, user id and goods id are encoded in the URL path, and the standard request
        // map is posted with a null callback. Basic data is refreshed right after, without waiting
        // for the post.
        String url = Keys.getBaseUrl() + "/mapi/goodsBrowsingHistory/record/userType_" + userType + "_userId_"
                + userId + "_goodsId_" + goodID + ".json";

        OkHttpPresenter.with()
                .post(url, JsonMapUtils.getRequestMap(), null);

        //用户登录之后 刷新数量
        CommHelper.getCommHelper().refreshBasicData();
    }

    /*** ******************************属性列表**************************/
    /**
     * 根据数量情况初始化attrState的状态
     */
    public static void initAttrList(List<GoodAttrItemBean> mAttrList, int type) {
        // Sets each group's attrState to 0, or to 2 if any of its items has a quantity, then sets
        // the group at index type to 1 over either value. type must be a valid index, and every
        // group needs a non-null item list; an empty list returns before either is touched.
        if (mAttrList.size() <= 0) {
            return;
        }

        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            bean.attrState = 0;
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                if (bean.goodsDetailAttrItemVos.get(j).num > 0) {
                    bean.attrState = 2;
                }
            }
        }
        mAttrList.get(type).attrState = 1;
    }

    /*** 获得商品的属性列表与商品信息 */
    public static GoodDetailInfo getAttrListAndGoodInfo(RsGoodGoodBean response,
                                                        String goodsId,
                                                        ArrayList<GoodAttrItemBean> mAttrList) {
        //0 属性，1商品信息
        GoodDetailInfo goodsInfo = new GoodDetailInfo();
        // Defaults describe a buyable product with step 1 and both flags true, and they survive
        // when no block with layoutKey 3 arrives. The loop sorts each data block by layoutKey: 5
        // appends attribute groups to the caller's mAttrList and supplies the info object, 3
        // supplies presale, stock and buyability, 7 supplies the supplier. Everything gathered is
        // copied onto the info object after the loop, so block order does not matter.
        String saleStatus = "";
        int isCouldBuy = 0;//2表示没有库存，1表示下架
        int stock = 0;
        int incrementCT = 1;
        Double earnestPrice = null;
        RsGoodGoodBean.DataBean preSaleBean = null;

        Supplier supplier = null;

        boolean whetherCanSelect = true;//是否可以被选中
        boolean whetherToShoppingCar = true;//是否可以被加入进货单

        //解析属性列表与商品详情,需要循环搜索
        if (response.data.size() > 0) {
            for (int j = 0; j < response.data.size(); j++) {
                RsGoodGoodBean.DataBean bean = response.data.get(j);
                // If several blocks have key 5, all their attribute groups are appended, but the
                // info object comes from the last one.
                if ("5".equals(bean.layoutKey)) {/**商品属性列表*/
                    mAttrList.addAll(bean.goodsDetailAttributeVos);
                    goodsInfo = bean.goodsDetailInfoVo;
                    goodsInfo.goodsattrName = bean.attributeNames;
                    goodsInfo.goodsId = goodsId;
                } else if ("3".equals(bean.layoutKey)) {/**预售定金*/
                    earnestPrice = bean.earnestPrice;
                    saleStatus = bean.saleStatus;
                    stock = bean.stock;
                    whetherCanSelect = bean.whetherCanSelect;
                    whetherToShoppingCar = bean.whetherToShoppingCar;
                    // preSaleBean is kept only when inPresale is "1"; otherwise it stays null.
                    if ("1".equals(bean.inPresale)) {
                        preSaleBean = bean;
                    }

                    //是否可以购买，优先级:商品下架，无货，预售期
                    if ("0".equals(bean.saleStatus)
                            || "2".equals(bean.saleStatus)
                            || "3".equals(bean.saleStatus)) {
                        // Sale status 0, 2 or 3 gives 1 whatever the stock; for any other status,
                        // zero stock gives 2 and positive stock leaves 0.
                        isCouldBuy = 1;
                    } else {
                        //无货
                        if (bean.stock == 0) {
                            isCouldBuy = 2;
                        }
                    }
                } else if ("7".equals(bean.layoutKey)) {/**供应商信息*/
                    supplier = bean.supplier;
                }

                // Checked for every block, not only key 3. The last block with an increment above
                // 1 sets the purchase step; otherwise it stays 1.
                if (bean.increment > 1) {
                    incrementCT = bean.increment;
                }
            }
        }
        goodsInfo.incrementCT = incrementCT;
        goodsInfo.supplier = supplier;
        goodsInfo.earnestPrice = earnestPrice;
        goodsInfo.preSaleBean = preSaleBean;
        goodsInfo.saleStatus = saleStatus;
        goodsInfo.stock = stock;
        goodsInfo.whetherCanSelect = whetherCanSelect;
        goodsInfo.whetherToShoppingCar = whetherToShoppingCar;
        goodsInfo.isCouldBuy = isCouldBuy;

        return goodsInfo;
    }

    /***
     * 获得轮播图的地址列表
     */
    public static ArrayList<String> getCommonImgList(List<CommImageBean> imgList) {
        // Prefers thumbPath and falls back to sourcePath when the thumbnail is empty; unlike
        // getBannerData, middlePath is never used. Null or empty input gives an empty list.
        ArrayList<String> picList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            for (CommImageBean bean : imgList) {
                if (BaseStringUtils.isEmpty(bean.thumbPath)) {
                    picList.add(bean.sourcePath);
                } else {
                    picList.add(bean.thumbPath);
                }
            }
        }
        return picList;
    }

    /**
     * 获得商品属性请求
     */
    public static List<RqGoodItem> getAttrRequest(List<GoodAttrItemBean> attrList, String goodsId) {
        // Makes one request per child item with a positive num, carrying the shared goodsId, that
        // quantity and the item's goodsAttrId. Groups with null or empty item lists are skipped.
        // Example: groups with quantities {2, 0} and {1} give two requests.
        List<RqGoodItem> list = new ArrayList<>();
        //获取规格列表
        for (int i = 0; i < attrList.size(); i++) {
            GoodAttrItemBean bean = attrList.get(i);
            if (bean.goodsDetailAttrItemVos != null && bean.goodsDetailAttrItemVos.size() > 0) {
                for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean attr = bean.goodsDetailAttrItemVos.get(j);
                    if (attr.num > 0) {
                        RqGoodItem request = new RqGoodItem();
                        request.goodsId = goodsId;
                        request.quantity = attr.num;
                        request.goodsAttributeId = attr.goodsAttrId;
                        list.add(request);
                    }
                }
            }
        }
        return list;
    }

    public static String getAttrString(String goodsUnit, List<GoodAttrItemBean> mAttrList) {
        // Each chosen item adds the group name, a space, the item name, two spaces, then quantity,
        // unit and a comma. Example: group "Color", item "Red", 2 and unit "box" give "Color Red
        // 2box", with the last comma cut below.
        String attr = "";
        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            if (BaseStringUtils.isListNotEmpty(bean.goodsDetailAttrItemVos)) {
                for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean attrBean = bean.goodsDetailAttrItemVos.get(j);
                    if (attrBean.num > 0) {
                        attr = attr + bean.attributeItemName + " " + attrBean.attributeItemName + "  " + attrBean.num + goodsUnit + ",";
                    }
                }
            }
        }

        // Trimmed only when something was added: the text before the last comma is kept, so an
        // empty result is returned unchanged.
        if (!BaseStringUtils.isEmpty(attr)) {
            attr = attr.substring(0, attr.lastIndexOf(","));
        }
        return attr;
    }

    //********************************提交订单*****************************
    public static RqOrderConfirm toCommitOrder(List<GoodAttrItemBean> mAttrList, String goodsId, String supplierId, CouponBean couponBean) {
        // Builds a single-supplier order: each child item with a positive num becomes a goods
        // line, and one supplier entry is added at the end. Unlike getAttrRequest, this loop
        // expects every group's item list to be non-null.
        RqOrderConfirm request = new RqOrderConfirm();

        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            //计算数量
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean attr = bean.goodsDetailAttrItemVos.get(j);
                if (attr.num > 0) {
                    RqGoodItem item = new RqGoodItem();
                    item.goodsId = goodsId;
                    item.quantity = attr.num;
                    item.goodsAttributeId = attr.goodsAttrId;
                    request.goodsItems.add(item);
                }
            }
        }

        SupplyReqBean req = new SupplyReqBean();
        req.supplierId = supplierId;
        if (couponBean != null) {
            // Where the coupon goes depends on scopeOfUse. Value 2 puts the id on the supplier
            // entry and 0 puts it on the request, each creating the list if null and setting
            // defaultCoupon to 0. Any other value adds no coupon.
            if (couponBean.scopeOfUse == 2) {
                //店铺优惠券
                if (req.couponIdList == null) {
                    req.couponIdList = new ArrayList<>();
                }
                request.defaultCoupon = 0;
                req.couponIdList.add(couponBean.couponId);
            } else if (couponBean.scopeOfUse == 0) {
                //全平台均可使用(平台券)
                if (request.couponIdList == null) {
                    request.couponIdList = new ArrayList<>();
                }
                request.defaultCoupon = 0;
                request.couponIdList.add(couponBean.couponId);
            }
        }
        request.supplierItems.add(req);
        return request;
    }

    /****
     * 为couponList增加Tag
     */
    public static ArrayList<CouponBean> getListCouponBean(int orderPositionCT, ArrayList<CouponBean> couponList, int buttonTypeCT) {
        // Tags each coupon in place with typeCT 1 and the given position and button type, then
        // returns the same list object; null comes back as null.
        if (couponList != null && couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                CouponItemBean bean = couponList.get(i);
                bean.typeCT = 1;
                bean.orderPositionCT = orderPositionCT;
                bean.buttonTypeCT = buttonTypeCT;
            }
        }
        return couponList;
    }

    /**
     * 生成请求提交订单的实体
     *
     * @param isUseRedEnvelope //是否使用红包
     * @param redPktAmount     //
     * @param userAddressId
     * @param mDatas
     * @return
     */
    public static RqOrderConfirm getCommitOrderRequ(int isUseRedEnvelope, Double redPktAmount, String userAddressId, List<OrdersSupplierBean> mDatas) {
        // For each OrdersSupplierBean, in order, adds one supplier entry with logistics, remark,
        // presale consent, coupon and invoice data. It then appends that supplier's goods lines
        // and activity gifts to the request-level goodsItems and activityGift lists, which are
        // shared by all suppliers.
        RqOrderConfirm request = new RqOrderConfirm();

        request.userAddressId = userAddressId;
        request.isUserRedPkt = isUseRedEnvelope;
        // redPktAmount is unboxed only when isUseRedEnvelope is 1, so it may be null otherwise;
        // any other flag sends 0.
        request.redPktAmount = isUseRedEnvelope == 1 ? redPktAmount.doubleValue() : 0;

        for (int i = 0; i < mDatas.size(); i++) {
            OrdersSupplierBean ordersSupplier = mDatas.get(i);

            SupplyReqBean requestBean = new SupplyReqBean();
            requestBean.supplierId = ordersSupplier.supplier.supplierId + "";
            requestBean.orderSerialNumber = ordersSupplier.orderSerialNumber;
            requestBean.isNeedLogistic = ordersSupplier.isNeedLogistic + "";
            requestBean.orderRemarks = ordersSupplier.orderRemarks;
            // invoiceStatus starts as "0" and is replaced only when the supplier has an invoice.
            requestBean.invoiceStatus = "0";
            requestBean.agreePresaleNoRefund = ordersSupplier.agreePresaleNoRefund;
            requestBean.isMailed = ordersSupplier.isMailed;

            // Only the first selected coupon of this supplier is sent; a null or empty coupon list
            // sends none.
            CouponItemBean couponItem = getSelectCouponIDFromListCoupon(ordersSupplier.coupons);
            if (couponItem != null) {
                requestBean.couponIdList.add(couponItem.couponId);
            }

            //处理发票
            SupplierItem item = ordersSupplier.orderInvoice;
            if (item != null) {
                requestBean.invoiceStatus = item.invoiceStatus;
                requestBean.bankName = item.bankName;
                requestBean.invoiceClient = item.invoiceClient;

                //发票内容
                if (!BaseStringUtils.isEmpty(item.invoiceContent)) {
                    // The content is sent as is when it parses as an integer, otherwise
                    // invoiceContentId is sent. Example: "3" is kept, while descriptive text is
                    // replaced by its id. Empty content leaves invoiceContent unset.
                    try {
                        Integer.valueOf(ordersSupplier.orderInvoice.invoiceContent);
                        requestBean.invoiceContent = ordersSupplier.orderInvoice.invoiceContent;
                    } catch (Exception e) {
                        requestBean.invoiceContent = ordersSupplier.orderInvoice.invoiceContentId;
                    }
                }

                //发票类型
                requestBean.invoiceType = ordersSupplier.orderInvoice.invoiceType;
                //发票税点
                requestBean.taxPoint = ordersSupplier.orderInvoice.taxPoint + "";
                requestBean.remarks = ordersSupplier.orderInvoice.remarks;
                //纳税人识别号（注册号）
                requestBean.taxpayerId = ordersSupplier.orderInvoice.taxpayerId;
                //公司电话
                requestBean.telphone = ordersSupplier.orderInvoice.telphone;
                //税务登记证
                requestBean.taxRegistration = ordersSupplier.orderInvoice.taxRegistration;
                //营业执照
                requestBean.businessLicence = ordersSupplier.orderInvoice.businessLicence;
                //银行账号
                requestBean.bankAccount = ordersSupplier.orderInvoice.bankAccount;
                //地址
                requestBean.address = ordersSupplier.orderInvoice.address;
            }

            requestBean.carryWay = ordersSupplier.carryWay;
            requestBean.supplierId = ordersSupplier.supplier.supplierId + "";
            // The supplier entry is added before its goods lines, so supplierItems follows the
            // order of mDatas.
            request.supplierItems.add(requestBean);
            for (int j = 0; j < ordersSupplier.items.size(); j++) {
                GoodsItemBean goodsItem = ordersSupplier.items.get(j);

                for (int z = 0; z < goodsItem.goodsList.size(); z++) {
                    GoodsListItemBean goodsListItem = goodsItem.goodsList.get(z);
                    RqGoodItem item2 = new RqGoodItem();
                    item2.goodsId = goodsListItem.goodsId + "";
                    // Only the first entry of goodsAttributes is read for each goods line, and its
                    // quantity is cut to an int by intValue().
                    item2.goodsAttributeId = goodsListItem.goodsAttributes.get(0).goodsAttrId;
                    item2.quantity = goodsListItem.goodsAttributes.get(0).quantity.intValue();
                    request.goodsItems.add(item2);
                }
                ActivityBean activit = goodsItem.activity;
                // One gift entry per goods group that has an activity, using its key,
                // defaultPreferId and the gift goods ids the activity reports.
                if (activit != null) {
                    RequestActivityGift gift = new RequestActivityGift();
                    gift.activityId = activit.activityId;
                    gift.key = activit.key;
                    gift.preferId = activit.defaultPreferId;
                    gift.giftGoodsIds = goodsItem.activity.getActivityGiftGoodsID();
                    request.activityGift.add(gift);
                }
            }
        }
        return request;
    }

    /**
     * 是否同意预售不退款，如果未同意预售不退款，则return false，不能提交订单
     */
    public static boolean isAgreePreSale(List<OrdersSupplierBean> mDatas) {
        // Returns false as soon as a goods group has presale type "2" while the supplier's
        // agreePresaleNoRefund is non-empty and not "1". An empty consent does not block. Example:
        // type "2" with consent "0" gives false, and with "" gives true.
        for (int i = 0; i < mDatas.size(); i++) {
            OrdersSupplierBean bean = mDatas.get(i);

            //获取items
            if (bean.items.size() > 0) {
                for (int ii = 0; ii < bean.items.size(); ii++) {
                    ActivityBean preActivity = bean.items.get(ii).presaleActivity;
                    if (preActivity != null
                            && "2".equals(preActivity.presaleType)
                            && !BaseStringUtils.isEmpty(bean.agreePresaleNoRefund)
                            && !"1".equals(bean.agreePresaleNoRefund)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*** ******************************加入进货单**************************/
    /**
     * 添加进货单
     */
    public static void addShopCar(final AJParam mAJParam, final List<GoodAttrItemBean> mAttrList, Activity baseActivity, final String isShowBtn, final GoodsAttrListPop listPop) {
        // Shows a progress dialog, turns every item with a positive quantity into a GoodBean of
        // attribute id and quantity string, and posts them through CarPresenter. The callback
        // dismisses the dialog, refreshes basic data, shows a toast, closes the popup and reports
        // analytics.
        try {
            final NetDialogManager dialogManager = new NetDialogManager(baseActivity);
            dialogManager.show();
            //获取请求参数
            List<GoodBean> request = new ArrayList<>();
            for (int i = 0; i < mAttrList.size(); i++) {
                GoodAttrItemBean bean = mAttrList.get(i);
                for (int ii = 0; ii < bean.goodsDetailAttrItemVos.size(); ii++) {
                    GoodAttrItemBean attrBean = bean.goodsDetailAttrItemVos.get(ii);
                    if (attrBean.num > 0) {
                        GoodBean goodBean = new GoodBean(attrBean.goodsAttrId, attrBean.num + "");
                        request.add(goodBean);
                    }
                }
            }

            // Nothing is posted when no item has a positive quantity.
            if (request.size() <= 0) {
                return;
            }
            CarPresenter.addToShopCar(baseActivity, request, new StringCallback<Object>() {
                @Override
                public void onError(Throwable ex) {
                    TSUtil.show("加入进货单失败");
                    dialogManager.dismiss();
                }

                @Override
                public void onSucceed(RequestParams params, String result, boolean isCacheData, int actionId) {
                    try {
                        dialogManager.dismiss();
                        CommHelper.getCommHelper().refreshBasicData();
                        // An empty isShowBtn selects the first success message; any non-empty
                        // value selects the second.
                        if (BaseStringUtils.isEmpty(isShowBtn)) {
                            TSUtil.show("加入进货单成功");
                        } else {
                            TSUtil.show("加购成功");
                        }

                        // listPop may be null here; a null popup also makes getAnalyticsList
                        // return null.
                        if (listPop != null) {
                            listPop.dismiss();
                        }


                        /**AJ统计*/
                        try {
                            if (mAJParam != null) {
                                // Totals are worked out again from mAttrList when the callback
                                // runs, without ladder pricing. Index 1 is a formatted string and
                                // is parsed back to a double. Types other than 0, 2 and 3 report
                                // nothing, and analytics failures are caught inside this block.
                                List ajTotal = getTotalText(mAttrList);
                                int goodsCount = (int) ajTotal.get(0);
                                Double totalPrice = Double.parseDouble((String) ajTotal.get(1));
                                switch (mAJParam.type) {
                                    case 0: {
                                        AJDataAnalysis.getInstance().setAJClickStoreAddShopCart(
                                                mAJParam.getSupplierId() + "",
                                                mAJParam.getSupplierName(),
                                                mAJParam.getGoodsId() + "",
                                                mAJParam.getGoodsName(),
                                                goodsCount,
                                                BigDecimal.valueOf(totalPrice));
                                    }
                                    break;
                                    case 2: {
                                        AJDataAnalysis.getInstance().setAJClickProductListShopCart(
                                                mAJParam.getGoodsId() + "",
                                                mAJParam.getGoodsName(),
                                                goodsCount,
                                                BigDecimal.valueOf(totalPrice),
                                                AJParam.getAJGoodsListInfos(mAttrList));
                                    }
                                    break;
                                    case 3: {
                                        AJDataAnalysis.getInstance().setAJClickProductDetailAddShopCart(
                                                mAJParam.getGoodsId() + "",
                                                mAJParam.getGoodsName(),
                                                goodsCount,
                                                BigDecimal.valueOf(totalPrice),
                                                AJParam.getAJGoodsDetailInfo(mAttrList));
                                    }
                                    break;

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even if the analytics above failed, because that block catches its
                        // own exceptions; the outer catch keeps any failure here inside the
                        // callback.
                        GoodsStepAddGoodsToShopCar.getInstance().step(getAnalyticsList(request, listPop), "商品弹窗");

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static List<AnalyticsGoodsBean> getAnalyticsList(List<GoodBean> request, GoodsAttrListPop listPop) {
        // Returns null for an empty request, or when the popup or its goods info is missing.
        // Otherwise it gives one entry per item, with the popup's goods name and price and the
        // quantity parsed back from its string. An item that fails is skipped instead of ending
        // the list.
        if (request == null || request.size() <= 0 || listPop == null || listPop.getGoodsInfo() == null) {
            return null;
        }
        List<AnalyticsGoodsBean> analyticsList = new ArrayList<>();

        GoodDetailInfo info = listPop.getGoodsInfo();

        for (GoodBean goodBean : request) {
            try {
                analyticsList.add(new AnalyticsGoodsBean(goodBean.goodsAttributeId, info.goodsName, null, info.goodsPrice + "", Long.parseLong(goodBean.quantity)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return analyticsList;
    }


    /*** ******************************套餐**************************/
    public static String getAllGoodsPrice(List<SetMealItemBean> mDatas, String combinedId) {
        // Adds up totalPrice for rows whose goodsCombinedId equals combinedId, skipping empty
        // prices, and returns the sum formatted. equals is called on combinedId, so it must not be
        // null. Example: matching rows "10" and "5.5" give the formatted 15.5.
        double allGoodsPrice = 0d;
        for (int i = 0; i < mDatas.size(); i++) {
            SetMealItemBean bean = mDatas.get(i);
            if (combinedId.equals(bean.goodsCombinedId)) {
                if (!BaseStringUtils.isEmpty(bean.totalPrice)) {
                    allGoodsPrice += Double.valueOf(bean.totalPrice);
                }
            }
        }
        return BaseStringUtils.format(allGoodsPrice);
    }


    public static ArrayList<RqGoodItem> getAllSelectedAttrsGoods(List<IndexItemBean> goodsWait) {
        // Collects the attribute requests of each waiting goods under that goods' own goodsId;
        // goods with null attrs are skipped.
        ArrayList<RqGoodItem> items = new ArrayList<>();
        for (int i = 0; i < goodsWait.size(); i++) {
            IndexItemBean itemBean = goodsWait.get(i);
            if (itemBean.attrs == null) {
                continue;
            }
            for (int j = 0; j < itemBean.attrs.size(); j++) {
                List<RqGoodItem> list = getAttrRequest(itemBean.attrs, itemBean.goodsId);
                items.addAll(list);
            }
        }

        return items;
    }

    /**
     * 是否同意增值税发票，同意了才能提交订单
     *
     * @param mDatas
     * @return
     */
    public static boolean isInvoinceAgree(List<OrdersSupplierBean> mDatas) {
        // Only the first supplier with an invoice whose invoiceType is not "1" decides: its isPass
        // is returned at once, and later suppliers are not checked. With no such supplier the
        // result is true.
        for (int i = 0; i < mDatas.size(); i++) {
            OrdersSupplierBean bean = mDatas.get(i);
            SupplierItem supperItem = bean.orderInvoice;
            if (supperItem == null || "1".equals(supperItem.invoiceType)) {
                continue;
            }

            boolean isPass = bean.orderInvoice.isPass;
            return isPass;
        }
        return true;
    }

    /**
     * 将所有属性数据清空
     *
     * @param mAttrList
     */
    public static void clearAttrListNum(List<GoodAttrItemBean> mAttrList) {
        // Sets every child item's quantity to 0 in place; groups with null or empty item lists are
        // skipped.
        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            if (bean.goodsDetailAttrItemVos != null && bean.goodsDetailAttrItemVos.size() > 0) {
                for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean attrBean = bean.goodsDetailAttrItemVos.get(j);
                    attrBean.num = 0;
                }
            }
        }
    }

    /**
     * 将超出库存的数量改为库存数量
     *
     * @param mAttrList
     */
    public static void clearAttrListNumV1(List<GoodAttrItemBean> mAttrList) {
        // Caps each chosen quantity at the item's stock, in place. Example: num 8 with stock 5
        // becomes 5, while 3 with stock 5 stays 3.
        int num;
        int stock;
        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            if (bean.goodsDetailAttrItemVos != null && bean.goodsDetailAttrItemVos.size() > 0) {
                for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean attrBean = bean.goodsDetailAttrItemVos.get(j);
                    num = attrBean.num;
                    stock = attrBean.stock;
                    if (num >= stock) {
                        attrBean.num = stock;
                    }
                }
            }
        }
    }

    public static boolean isHasCuCun(List<GoodAttrItemBean> mAttrList) {
        // Returns false as soon as any item's quantity is above its stock; a quantity equal to
        // stock passes, and empty lists give true. After clearAttrListNumV1 runs, this always
        // returns true.
        for (int i = 0; i < mAttrList.size(); i++) {
            GoodAttrItemBean bean = mAttrList.get(i);
            if (bean.goodsDetailAttrItemVos != null && bean.goodsDetailAttrItemVos.size() > 0) {
                for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean attrBean = bean.goodsDetailAttrItemVos.get(j);
                    if (attrBean.num > attrBean.stock) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Keeps only blocks with layoutKey "1" to "5", in response order, and sets each one's type to
     * that number; other keys are dropped. A null layoutKey makes the string switch throw.
     */
    public List<BaseBean> getGoodDetailList(List<RsGoodGoodBean.DataBean> datas) {
        List<BaseBean> gooodDetails = new ArrayList<>();
        int tag = -1;

        for (int i = 0; i < datas.size(); i++) {
            RsGoodGoodBean.DataBean bean = datas.get(i);
            String layoutKey = bean.layoutKey;
            switch (layoutKey) {
                case "1":
                    bean.type = 1;
                    // tag holds the index of the latest key "1" block, so a later key "3" block
                    // can copy its activityIcon there. A key "3" block that comes before any key
                    // "1" copies nothing.
                    tag = gooodDetails.size();
                    gooodDetails.add(bean);
                    break;
                case "2":
                    bean.type = 2;
                    gooodDetails.add(bean);
                    break;
                case "3":
                    if (tag >= 0) {
                        ((RsGoodGoodBean.DataBean) gooodDetails.get(tag)).activityIcon = bean.activityIcon;
                    }
                    bean.type = 3;
                    gooodDetails.add(bean);
                    break;
                case "4":
                    bean.type = 4;
                    gooodDetails.add(bean);
                    break;
                case "5":
                    bean.type = 5;
                    gooodDetails.add(bean);
                    break;
            }
        }

        return gooodDetails;
    }

    public static List<GoodsListItemBean> getCommitOrderGoodList(List<GoodsItemBean> goods) {
        // Merges goods lines by goodsId. The first line seen for an id is stored after its
        // attributes list is reset to its own goodsAttributes, and later lines with that id add
        // their goodsAttributes to it. TreeMap returns results sorted by ascending id. Example:
        // ids 7, 3, 7 give 3 then 7, where 7 holds both attribute sets. Because the list is filled
        // only after merging, an exception returns it empty.
        List<GoodsListItemBean> list = new ArrayList<>();

        try {
            Map<Integer, GoodsListItemBean> map = new TreeMap<>();
            //先去重
            for (int i = 0; i < goods.size(); i++) {
                GoodsItemBean bean = goods.get(i);
                for (int j = 0; j < bean.goodsList.size(); j++) {
                    GoodsListItemBean itemBean = bean.goodsList.get(j);
                    if (map.containsKey(itemBean.goodsId)) {
                        GoodsListItemBean itemNew = map.get(itemBean.goodsId);
                        itemNew.attributes.addAll(itemBean.goodsAttributes);
                        map.put(itemBean.goodsId, itemNew);
                    } else {
                        //初始化,添加一条数据
                        itemBean.attributes.clear();
                        itemBean.attributes.addAll(itemBean.goodsAttributes);
                        map.put(itemBean.goodsId, itemBean);
                    }
                }
            }

            for (Map.Entry<Integer, GoodsListItemBean> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static List<String> getCommitOrderGoodListGoodsIds(List<GoodsItemBean> goods) {
        // Lists every goods id as a string in input order, keeping duplicates; null groups and
        // null goodsList are skipped.
        List<String> list = new ArrayList<>();

        try {
            for (GoodsItemBean bean : goods) {
                if (bean != null && bean.goodsList != null) {
                    for (GoodsListItemBean itemBean : bean.goodsList) {
                        list.add(itemBean.goodsId + "");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static List<String> getCommitOrderGoodListSuperGoodsIds(ArrayList<OrdersSupplierBean> goodss) {
        // Gathers ids across all suppliers with no null checks; an exception ends the walk and
        // returns the ids gathered so far.
        List<String> list = new ArrayList<>();

        try {
            for (OrdersSupplierBean goods : goodss) {
                for (GoodsItemBean bean : goods.items) {
                    for (GoodsListItemBean itemBean : bean.goodsList) {
                        list.add(itemBean.goodsId + "");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public static int getCommitGoodsListx(ArrayList<GoodsItemBean> goods, CommitOrdersAtrBDSAdapter commitOrdersAtrBDSAdapter) {

        // Adds the order-confirmation rows to the adapter and returns the total quantity of all
        // goods lines. Rows added: BaseBean 90 as a separator, OrderDesBean 1 once per run of
        // equal goodsId, OrderDesBean 2 for every goods line, OrderDesBean 3 for gifts, and a
        // final BaseBean 4.
        int total = 0;
        try {
            for (int i = 0; i < goods.size(); i++) {
                GoodsItemBean bean = goods.get(i);

                //初始化礼包商品展示
                ActivityBean activit = bean.activity;
                //预售活动
                ActivityBean presaleActivity = bean.presaleActivity;

                for (int j = 0; j < bean.goodsList.size(); j++) {
                    GoodsListItemBean itemBean = bean.goodsList.get(j);
                    // Every line of the group gets the group's presale activity, which may be
                    // null.
                    itemBean.presaleActivityCT = presaleActivity;

                    //第一个特殊处理
                    //分组转折点，如果goodsList中的goodsID不同,则添加分隔符
                    if (j == 0 || itemBean.goodsId != bean.goodsList.get(j - 1).goodsId) {
                        //分隔符
                        if ((i != 0 || j > 0)) {
                            // Skipped only for the very first run of the first group; every later
                            // run, including the first run of later groups, gets a separator
                            // first.
                            commitOrdersAtrBDSAdapter.add(new BaseBean(90));
                        }
                        commitOrdersAtrBDSAdapter.add(new OrderDesBean(1, itemBean));
                    }
                    //groupCount商品属性数量
                    commitOrdersAtrBDSAdapter.add(new OrderDesBean(2, itemBean));

                    try {
                        // getAttrs2() runs before goodAttrItemBeanCT.quantity is read. Any
                        // exception is logged, and that line adds nothing to the total.
                        itemBean.getAttrs2();
                        total = total + itemBean.goodAttrItemBeanCT.quantity.intValue();
                    } catch (Exception ex) {
                        LG.e("CT----GoodDataUtil------getCommitGoodsListx");
                    }
                }

                //添加赠品
                if (activit != null && activit.giftGoods != null && activit.giftGoods.goodsList != null && activit.giftGoods.goodsList.size() > 0) {
                    //分隔符
                    commitOrdersAtrBDSAdapter.add(new BaseBean(90));
                    // Gift rows follow all of the group's goods rows after one separator. They
                    // appear only when the activity has at least one gift goods line.
                    for (GoodsListItemBean giftItem : activit.giftGoods.goodsList) {
                        commitOrdersAtrBDSAdapter.add(new OrderDesBean(3, giftItem));
                    }

                }

            }

            // Added once after all groups; an earlier exception skips it and returns the partial
            // total.
            commitOrdersAtrBDSAdapter.add(new BaseBean(4));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return total;

    }
}
