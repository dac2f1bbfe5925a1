/*
 * Static helpers behind the goods detail, cart and order-confirmation screens. Most of them walk a
 * two-level list of GoodAttrItemBean: each group holds goodsDetailAttrItemVos children, and each
 * child carries a chosen num, its prices and its stock. From that list the helpers count, price,
 * describe, validate, reset or convert the selection into request beans. Other helpers build
 * order-submission requests from supplier orders, check presale and invoice conditions, or start
 * network calls that show a progress dialog while running. The class keeps no state of its own,
 * but several methods change the passed-in beans in place. getAttrListAndGoodInfo is what fills
 * the attribute list from a detail response before the other helpers read it.
 */
package cn.miritra.yctone.activity.good.goods.uilts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.GoodsGoodsFragment;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.GTSimpleINfoForOnes;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodDataBean;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.bean.car.RequestActivityGift;
import cn.miritra.yctone.bean.good.AttrRequest;
import cn.miritra.yctone.bean.good.GiftItem;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.bean.good.GoodItemReq;
import cn.miritra.yctone.bean.good.GoodsActBean;
import cn.miritra.yctone.bean.good.GoodsItemBean;
import cn.miritra.yctone.bean.good.GoodsListItemBean;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.SupplierOrdersBean;
import cn.miritra.yctone.bean.good.SupplyReq;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.MyCuXiaoDialog;
import cn.miritra.yctone.utils.MyDialog;
import cn.miritra.yctone.utils.MyShareDialog;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.GoodsAttrListPop;
import cn.miritra.yctone.view.dialog.MsgNoticeDag01;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import com.ct.arequest.OkUtils;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodDataUtil {
    /**
     * Builds banner entries and, in parallel, appends the same image paths to the caller's results
     * list, so index i in both refers to one image. The source path is preferred and the middle
     * path is used when the source path is empty. results must be non-null whenever images is
     * non-empty. A null or empty images list leaves results untouched and returns an empty banner.
     */
    public static ArrayList<AdvList> getBannerData(List<CommImageBean> images, ArrayList<String> results) {
        ArrayList<AdvList> banner = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (CommImageBean img : images) {
                results.add(StringUtils.isEmpty(img.sourcePath) ? img.middlePath : img.sourcePath);
                AdvList advList = new AdvList();
                advList.adFile = (StringUtils.isEmpty(img.sourcePath) ? img.middlePath : img.sourcePath);
                banner.add(advList);
            }
        }
        return banner;
    }

    /**
     * 商品分享
     *
     * @param context
     * @param goodsId
     * @param goodsImg
     */
    public static void shareGoods(Context context, String goodsId, String goodsImg, String goodsName) {
        // Sharing happens only when prices may be shown and the user passes the login check.
        // Otherwise the call does nothing and gives no feedback.
        if (StringUtils.isShowPrice()) {
            if (StringUtils.checkLogin(context)) {
                // The share link places the goods id and the current user's referral code in the
                // URL path. That link serves as both the share URL and the title URL, and the
                // goods name serves as both text and title.
                String actionUrl = Keys.H5_URLS + "/share/targetType/1/targetId/" + goodsId + "/code/" + SPUtils.getUserInfo().referralCode;
                String ImageUrl = goodsImg;
                String Url = actionUrl;
                String TitleUrl = actionUrl;
                String Text = goodsName;
                String Title = goodsName;

                new MyShareDialog(context, ImageUrl, Url, TitleUrl, Text, Title).setShareDialog(true);
            }
        }
    }

    /**
     * 促销
     *
     * @param context
     */
    public static void goodsCuxiao(Context context) {
        // Builds seven beans that carry nothing but a type value, in the order 2,1,1,1,2,1,1. How
        // each type is drawn is up to MyCuXiaoDialog.
        List<BaseBean> mDatas = new ArrayList<>();
        BaseBean baseBean = new BaseBean();
        baseBean.type = 2;
        mDatas.add(baseBean);

        BaseBean baseBean1 = new BaseBean();
        baseBean1.type = 1;
        mDatas.add(baseBean1);
        BaseBean baseBean2 = new BaseBean();
        baseBean2.type = 1;
        mDatas.add(baseBean2);
        BaseBean baseBean3 = new BaseBean();
        baseBean3.type = 1;
        mDatas.add(baseBean3);


        BaseBean baseBean4 = new BaseBean();
        baseBean4.type = 2;
        mDatas.add(baseBean4);

        BaseBean baseBean5 = new BaseBean();
        baseBean5.type = 1;
        mDatas.add(baseBean5);
        BaseBean baseBean6 = new BaseBean();
        baseBean6.type = 1;
        mDatas.add(baseBean6);

        MyCuXiaoDialog myDialog = new MyCuXiaoDialog(context, mDatas);
        myDialog.setCuxiaoDialog(2, true);
    }

    /**
     * Builds the "total" label with styled spans. Example: totalNum 3 and format "12.50" give
     * "共3件:¥12.50". The orange span covers index 1 up to 件 (index 2), which is the "3". The 16dp
     * size span covers the characters from just after ¥ (index 5) up to the dot (index 7), which
     * is "12". The red span covers ¥ through the end, which is "¥12.50".
     */
    public static SpannableStringBuilder setTotalText(int totalNum, String format) {
        String text = "共" + totalNum + "件:¥" + format;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // If format has no dot, end is -1 and setSpan throws. The catch then returns the builder
        // with only the spans set before the failure.
        try {
            int start = text.indexOf("¥");
            int end = text.indexOf(".");
            int jiang = text.indexOf("件");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7D20")), 1, jiang, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(16, true), start + 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#dd2828")), start, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        return style;
    }

    /**
     * 获取共几件
     */
    public static List getTotalText(List<GoodAttrItemBean> datas) {
        // Returns a two-element list: index 0 is the Integer piece count and index 1 is the price
        // as formatted by StringUtils.format. isPayOk reads both slots by position, so their order
        // must stay as it is.
        Double price = 0.0;
        int totalNum = 0;
        List list = new ArrayList();
        // A null or empty list yields a count of 0 and a formatted price of 0.0.
        if (datas == null || datas.size() == 0) {
            list.add(totalNum);
            list.add(StringUtils.format(price));
            return list;
        }
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean bean = datas.get(i);
            // Groups with no child list are skipped rather than failing.
            if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean item = bean.goodsDetailAttrItemVos.get(j);
                totalNum += item.num;
                // Any positive deposit (earnestPrice) takes precedence over currentPrice. Example:
                // num 2 at deposit 5.0 adds 10, and num 3 with no deposit at currentPrice 4.0 adds
                // 12. That gives 5 pieces priced 22.0 before formatting.
                if (item.earnestPrice > 0) {
                    price = price + item.num * item.earnestPrice;
                } else {
                    // A null currentPrice counts as 0, so that child adds pieces but no price.
                    double iPrice = 0;
                    if (item.currentPrice != null) {
                        iPrice = item.currentPrice;
                    }
                    price = price + item.num * iPrice;
                }
            }
        }
        list.add(totalNum);
        list.add(StringUtils.format(price));
        return list;
    }

    /**
     * 是否是有一个或者两个属性
     */
    public static boolean isOneOrTwo(List<String> attrName) {
        // Returns true only when exactly one attribute name is given. A null list throws.
        return attrName.size() == 1;
    }

    public static void history(final String userType, final String userId, final String goodId) {
        // The user type, user id and goods id are embedded in the URL path rather than the request
        // body.
        String url = Keys.BASE_URL + "/mapi/goodsBrowsingHistory/record/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodId + ".json";
        // The callback is null, so the response of this post is not examined.
        OkUtils.post(url, JsonUtils.getRequest(), null);
        CommHelper.getCommHelper().fromNet();
    }

    /**
     * Sets attrState for each group: 0 when nothing in it is chosen, 2 when any child has a
     * positive num. The group at position is then forced to 1, which overrides a 2. Each group
     * must have a non-null child list, because it is read here without a check. position must be a
     * valid index whenever the list is non-empty.
     */
    public static void initAttrList(List<GoodAttrItemBean> datas, int position) {
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                GoodAttrItemBean vosBean = datas.get(i);
                vosBean.attrState = 0;
                for (int j = 0; j < vosBean.goodsDetailAttrItemVos.size(); j++) {
                    GoodAttrItemBean child = vosBean.goodsDetailAttrItemVos.get(j);
                    if (child.num > 0) {
                        vosBean.attrState = 2;
                    }
                }
            }
            datas.get(position).attrState = 1;
        }
    }

    /**
     * Splits a detail response into sections by layoutKey. Section "5" supplies the attribute
     * groups (appended to attrList) and the base GoodDetailInfo. Section "7" supplies the
     * supplier. Section "3" supplies price, stock, sale and selection flags. bean.data must be
     * non-null.
     */
    public static GoodDetailInfo getAttrListAndGoodInfo(GoodGoodBean bean, String goodsId, ArrayList<GoodAttrItemBean> attrList) {
        GoodDetailInfo goosInfo = new GoodDetailInfo();
        Supplier supplier = null;
        Double earnestPrice = null;
        GoodGoodBean.DataBean preBean = null;
        boolean whetherToShoppingCar = true;
        boolean whereCanSelect = true;
        String saleStatus = "";
        int stock = 0;
        // isCouldBuy ends as 1 when the sale status is "0" and as 2 when the item is on sale but
        // stock is 0. Otherwise it stays at 0.
        int isCouldBuy = 0;
        if (bean.data.size() > 0) {
            for (int i = 0; i < bean.data.size(); i++) {
                GoodGoodBean.DataBean vosBean = bean.data.get(i);
                if ("5".equals(vosBean.layoutKey)) {
                    attrList.addAll(vosBean.goodsDetailAttributeVos);
                    // Without a "5" section the freshly created GoodDetailInfo is returned with
                    // only the fields set after the loop. If several "5" sections exist, each one
                    // appends its groups and the last one supplies the info object.
                    goosInfo = vosBean.goodsDetailInfoVo;
                    goosInfo.goodsattrName = vosBean.attributeNames;
                    goosInfo.goodsId = goodsId;
                } else if ("7".equals(vosBean.layoutKey)) {
                    supplier = vosBean.supplier;
                } else if ("3".equals(vosBean.layoutKey)) {
                    earnestPrice = vosBean.earnestPrice;
                    saleStatus = vosBean.saleStatus;
                    stock = vosBean.stock;
                    whereCanSelect = vosBean.whetherCanSelect;
                    whetherToShoppingCar = vosBean.whetherToShoppingCar;
                    // The whole section-"3" bean is kept as preSaleBean only when inPresale is
                    // "1". Otherwise preSaleBean stays null.
                    if ("1".equals(vosBean.inPresale)) {
                        preBean = vosBean;
                    }
                    if ("0".equals(vosBean.saleStatus)) {
                        isCouldBuy = 1;
                    } else if (vosBean.stock == 0) {
                        isCouldBuy = 2;
                    }
                }
            }
        }
        // These fields are assigned after the loop, so they overwrite whatever the section-"5"
        // info object carried. When no "3" section exists they take the defaults above: null
        // deposit, empty sale status, stock 0, both flags true and isCouldBuy 0.
        goosInfo.supplier = supplier;
        goosInfo.earnestPrice = earnestPrice;
        goosInfo.preSaleBean = preBean;
        goosInfo.saleStatus = saleStatus;
        goosInfo.stock = stock;
        goosInfo.whetherCanSelect = whereCanSelect;
        goosInfo.whetherToShoppingCar = whetherToShoppingCar;
        goosInfo.isCouldBuy = isCouldBuy;
        return goosInfo;
    }

    /**
     * Prefers the thumbnail path and falls back to the source path. A null or empty input gives an
     * empty list.
     */
    public static ArrayList<String> getCommonImgList(List<CommImageBean> images) {
        ArrayList<String> result = new ArrayList();
        if (images != null && images.size() > 0) {
            for (CommImageBean img : images) {
                if (StringUtils.isEmpty(img.thumbPath)) {
                    result.add(img.sourcePath);
                } else {
                    result.add(img.thumbPath);
                }
            }
        }
        return result;
    }

    public static void isVideoVisbilityAndACXWPromptMyDialog(Context context, String mediaPath, final GoodsGoodsFragment.VideoplayerLisenter lisenter) {
        // A non-empty stored value means the video prompt was shown before. The key is written
        // before the dialog opens, so the prompt appears at most once per stored preferences.
        String strACXWPromptMyDialog = SPUtils.getString("ACXWPromptMyDialog", "");
        if (TextUtils.isEmpty(strACXWPromptMyDialog)) {
            SPUtils.putString("ACXWPromptMyDialog", "ACXWPromptMyDialog");
            MyDialog myDialog = new MyDialog();
            View view = myDialog.setDialog(context, R.layout.a_ct_view_video, R.style.dialogct_add, Gravity.TOP, true);
            // Tapping anywhere on the prompt view closes it and only then reveals the player. On
            // later calls the player is revealed immediately.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    lisenter.setVideoplayerVisibility();
                }
            });

        } else {
            lisenter.setVideoplayerVisibility();
        }
    }

    /**
     * 获取需要提交示的数据
     */
    public static List<GoodDataBean> getAttrRequest(List<GoodAttrItemBean> datas) {
        AttrRequest data = new AttrRequest();
        List<GoodDataBean> attrs = new ArrayList<>();
        // Emits one GoodDataBean per child with a positive num. Children with num 0 are still
        // logged but not sent. datas must be non-null.
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean item = datas.get(i);
            if (item.goodsDetailAttrItemVos == null || item.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < item.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean child = item.goodsDetailAttrItemVos.get(j);
                if (child.num > 0) {
                    GoodDataBean bean = new GoodDataBean(child.num, child.goodsAttrId);
                    attrs.add(bean);
                }
                LG.e(item.attributeItemName + " " + child.attributeItemName + ":" + child.num);
            }
        }
        return attrs;
    }

    /**
     * Same selection walk as the overload above, but each selected child becomes a GoodItemReq
     * tied to the given goodsId. The result can therefore be merged across several goods.
     */
    public static List<GoodItemReq> getAttrRequest(List<GoodAttrItemBean> datas, String goodsId) {
        AttrRequest data = new AttrRequest();
        List<GoodItemReq> attrs = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean item = datas.get(i);
            if (item.goodsDetailAttrItemVos == null || item.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < item.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean child = item.goodsDetailAttrItemVos.get(j);
                if (child.num > 0) {
                    GoodItemReq req = new GoodItemReq();
                    req.goodsId = goodsId;
                    req.quantity = child.num;
                    req.goodsAttributeId = child.goodsAttrId;
                    attrs.add(req);
                }
            }
        }
        return attrs;
    }

    /**
     * 获取包含属性的字符串
     */
    public static String getAttrString(List<GoodAttrItemBean> attrs) {
        // Produces one "group child  count个" segment per selected child, joined by commas.
        // Example: group "Red" with S=2, M=0 and L=1 gives "Red S  2个,Red L  1个" after the
        // trailing comma is cut. With nothing selected the result is "".
        String attr = "";

        for (int i = 0; i < attrs.size(); i++) {
            GoodAttrItemBean bean = attrs.get(i);
            if (!StringUtils.isListNotEmpty(bean.goodsDetailAttrItemVos)) {
                continue;
            }
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean child = bean.goodsDetailAttrItemVos.get(j);
                if (child.num > 0) {
                    attr = attr + bean.attributeItemName + " " + child.attributeItemName + "  " + child.num + "个,";
                }
            }
        }
        if (!StringUtils.isEmpty(attr)) {
            attr = attr.substring(0, attr.lastIndexOf(","));
        }
        return attr;
    }

    /**
     * 检查是否满足下单条件，不满足时弹出提示并返回非0
     */
    public static int isPayOk(List<GoodAttrItemBean> attrs, GoodDetailInfo goosInfo, Activity mContext) throws Exception {
        // Double.valueOf throws if the formatted price is not plain numeric text, and the declared
        // throws clause passes that on to the caller.
        List list = getTotalText(attrs);
        int totalNum = (int) list.get(0);
        double tptalPrice = Double.valueOf((String) list.get(1));
        // 活动商品 不够起批提示错误
        if (goosInfo.isActivity == 1) {
            if (totalNum < goosInfo.moq) {// 不够起批
                MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                dg.setTitle("温馨提示");
                dg.setText("商品【" + goosInfo.goodsName + "】，商品需达到起批量！");
                dg.show();
                return 1;
            }

            // The purchase limit applies only when isQuotaGoodsNumber is "1". A count equal to
            // buyGoodsNum is still allowed.
            if ("1".equals(goosInfo.isQuotaGoodsNumber)) {
                if (totalNum > goosInfo.buyGoodsNum) {
                    MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                    dg.setTitle("温馨提示");
                    dg.setText("商品【" + goosInfo.goodsName + "】，不能大于限购量！");
                    dg.show();
                    return 2;
                }
            }
        } else {
            // 检查供应商 最低批发价 小于 最低批发价格 判断是否 大于起批量
            if (goosInfo.supplier.isLowestWholesalePriceTrigger == 1) {

                if (tptalPrice < goosInfo.supplier.lowestWholesalePriceTrigger && totalNum < goosInfo.moq) {
                    MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                    dg.setTitle("温馨提示");
                    dg.setText("混批商品,达不到【" + goosInfo.supplier.nickName + "】最低批发价" + StringUtils.format(Double.valueOf(goosInfo.supplier.lowestWholesalePriceTrigger)) + "，商品需达到起批量！");
                    dg.show();
                    return 3;
                }

                // Returning here skips the plain moq check below, so with the trigger on, a price
                // that meets the trigger is enough on its own.
                return 0;

            }
            // 是否大与起批量
            if (totalNum < goosInfo.moq) {
                MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                dg.setTitle("温馨提示");
                dg.setText("商品【" + goosInfo.goodsName + "】，商品需达到起批量！");
                dg.show();
                return 1;
            }
        }
        return 0;
    }

    /**
     * Flattens gifts into one list for display: each gift is tagged type 1 and is followed by its
     * gift goods tagged type 2. The type fields are set on the passed-in objects themselves.
     */
    public static List<GiftItem> initGiftList(List<GiftItem> mDatas) {
        List<GiftItem> items = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            GiftItem giftItem = mDatas.get(i);
            giftItem.type = 1;
            items.add(giftItem);
            if (giftItem.giftGoodsList != null) {
                for (int j = 0; j < giftItem.giftGoodsList.size(); j++) {
                    GiftItem child = giftItem.giftGoodsList.get(j);
                    child.type = 2;
                    items.add(child);
                }
            }
        }
        return items;
    }

    /**
     * Collects every selected child into goodsItems and adds a single supplier entry carrying only
     * supplierId. Each group's child list must be non-null, since it is read here without a check.
     */
    public static OrderConfirmQeq toCommitOrder(List<GoodAttrItemBean> datas, String goodsId, String supplierId) {
        OrderConfirmQeq data = new OrderConfirmQeq();
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean parent = datas.get(i);
            for (int j = 0; j < parent.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean child = parent.goodsDetailAttrItemVos.get(j);
                if (child.num > 0) {
                    GoodItemReq req = new GoodItemReq();
                    req.goodsId = goodsId;
                    req.quantity = child.num;
                    req.goodsAttributeId = child.goodsAttrId;
                    data.goodsItems.add(req);
                }
            }
        }
        // 供应商
        SupplyReq supplier = new SupplyReq();
        supplier.supplierId = supplierId;
        data.supplierItems.add(supplier);
        return data;
    }

    /**
     * Builds one SupplyReq per supplier order, plus one GoodItemReq per goods entry and one
     * RequestActivityGift per item group that has an activity. All of them go into a single
     * request that also carries the delivery address id.
     */
    public static OrderConfirmQeq getCommitOrderRequ(String addressId, List<SupplierOrdersBean> datas) {
        OrderConfirmQeq data = new OrderConfirmQeq();
        data.userAddressId = addressId;
        for (int i = 0; i < datas.size(); i++) {
            SupplierOrdersBean ordersBean = datas.get(i);
            SupplyReq supplyReq = new SupplyReq();
            supplyReq.supplierId = ordersBean.supplier.supplierId + "";
            //  最外层
            supplyReq.orderSerialNumber = ordersBean.orderSerialNumber;
            supplyReq.isNeedLogistic = ordersBean.isNeedLogistic + "";
            supplyReq.orderRemarks = ordersBean.orderRemarks;

            // Orders without invoice data are sent with invoiceStatus "0". When invoice data is
            // present, its own status replaces this value.
            supplyReq.invoiceStatus = "0";

            supplyReq.agreePresaleNoRefund = ordersBean.agreePresaleNoRefund;
            supplyReq.isMailed = ordersBean.isMailed;
            if (ordersBean.orderInvoice != null) {
                supplyReq.invoiceStatus = ordersBean.orderInvoice.invoiceStatus;
                supplyReq.bankName = ordersBean.orderInvoice.bankName;
                supplyReq.invoiceClient = ordersBean.orderInvoice.invoiceClient;
                if (!StringUtils.isEmpty(ordersBean.orderInvoice.invoiceContent)) {
                    // Invoice content that parses as an integer is sent as given. Otherwise the
                    // parse fails and invoiceContentId is sent in its place, so the field always
                    // ends up holding an id-like value.
                    try {
                        int invoiceContentId = Integer.valueOf(ordersBean.orderInvoice.invoiceContent);
                        supplyReq.invoiceContent = ordersBean.orderInvoice.invoiceContent;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        supplyReq.invoiceContent = ordersBean.orderInvoice.invoiceContentId;
                    }
                }

                // Invoice type and tax point are sent only when an invoice client name is present.
                if (!StringUtils.isEmpty(supplyReq.invoiceClient)) {
                    supplyReq.invoiceType = ordersBean.orderInvoice.invoiceType;
                    supplyReq.taxPoint = "" + ordersBean.orderInvoice.taxPoint;
                }
                supplyReq.remarks = ordersBean.orderInvoice.remarks;
                supplyReq.taxpayerId = ordersBean.orderInvoice.taxpayerId;
                supplyReq.telphone = ordersBean.orderInvoice.telphone;
                supplyReq.taxRegistration = ordersBean.orderInvoice.taxRegistration;
                supplyReq.businessLicence = ordersBean.orderInvoice.businessLicence;
                supplyReq.bankAccount = ordersBean.orderInvoice.bankAccount;
                supplyReq.address = ordersBean.orderInvoice.address;

            }
            supplyReq.carryWay = ordersBean.carryWay;

            supplyReq.supplierId = ordersBean.supplier.supplierId + "";
            data.supplierItems.add(supplyReq);

            for (int j = 0; j < ordersBean.items.size(); j++) {
                GoodsItemBean child = ordersBean.items.get(j);
                Integer[] integers = new Integer[child.goodsList.size()];
                for (int k = 0; k < child.goodsList.size(); k++) {
                    GoodsListItemBean good = child.goodsList.get(k);

                    GoodItemReq goodReq = new GoodItemReq();
                    // Only the first attribute entry of each goods is used. goodsAttributes must
                    // therefore be non-empty and its quantity non-null, or this line throws.
                    goodReq.goodsId = good.goodsId + "";
                    goodReq.goodsAttributeId = good.goodsAttributes.get(0).goodsAttrId;
                    goodReq.quantity = good.goodsAttributes.get(0).quantity.intValue();

                    data.goodsItems.add(goodReq);
                }
                GoodsActBean activity = child.activity;
                // The preferred option sent with the gift request is the activity's default
                // preferId, together with its key and gift goods ids.
                if (child.activity != null) {
                    RequestActivityGift giftAct = new RequestActivityGift();
                    giftAct.activityId = activity.activityId;
                    giftAct.key = activity.key;
                    giftAct.preferId = activity.defaultPreferId;
                    giftAct.giftGoodsIds = child.activity.ids;
                    data.activityGift.add(giftAct);
                }

            }
        }
        return data;
    }

    /**
     * 是否同意预售不退款协议
     */
    public static boolean isAgreePreSale(List<SupplierOrdersBean> datas) {

        // Returns false only when some item group is a presale of type "2" and its supplier order
        // holds a non-empty agreement value other than "1". An empty agreement value does not
        // block the order, and neither does any other presale type.
        for (int i = 0; i < datas.size(); i++) {
            SupplierOrdersBean ordersBean = datas.get(i);
            if (ordersBean.items.size() <= 0) {
                continue;
            }
            for (int j = 0; j < ordersBean.items.size(); j++) {
                GoodsItemBean goodsItemBean = ordersBean.items.get(j);
                if (goodsItemBean.presaleActivity != null) {
                    if ("2".equals(goodsItemBean.presaleActivity.presaleType)) {
                        if (!StringUtils.isEmpty(ordersBean.agreePresaleNoRefund)) {
                            if (!"1".equals(ordersBean.agreePresaleNoRefund)) {
                                return false;
                            }
                        }
                    }
                }

            }
        }
        return true;
    }

    /**
     * 属性列表添加到购物车
     *
     * @param datas
     * @param context
     */
    public static void addShopCar(List<GoodAttrItemBean> datas, Activity context, final String isShowBtn) {
        // The progress dialog is shown before the selection is collected, so every exit path below
        // must dismiss it.
        final NetDialogManager dialog = new NetDialogManager(context);
        dialog.show();
        List<GoodBean> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean parent = datas.get(i);
            for (int j = 0; j < parent.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean child = parent.goodsDetailAttrItemVos.get(j);
                if (child.num > 0) {
                    // The count is sent as a string, paired with the attribute id of the selected
                    // child.
                    GoodBean bean = new GoodBean(child.goodsAttrId, child.num + "");
                    items.add(bean);
                }
            }
        }
        // With nothing selected, no request is made and no message is shown.
        if (items.size() == 0) {
            dialog.dismiss();
            return;
        }

        AjsonResult result = new AjsonResult() {
            @Override
            public void netRequestFialed() {
                TSUtil.show("加入购物车失败");
                dialog.dismiss();
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {
                dialog.dismiss();
                // The completion listener is registered before fromNet runs, so the
                // ShopcarItemBean event is posted on EventBus once the shared data has reloaded,
                // and screens listening for it can refresh.
                CommHelper.getCommHelper().setOnCommCompletedListener(new CommHelper.OnCommCompletedListener() {
                    @Override
                    public void onCommCompleted() {
                        EventBus.getDefault().post(new ShopcarItemBean());
                    }
                });
                CommHelper.getCommHelper().fromNet();

                // An empty isShowBtn selects the longer success message and any other value
                // selects the shorter one. The tracker event is sent in both cases.
                if (StringUtils.isEmpty(isShowBtn)) {
                    TSUtil.show("加入购物车成功");
                } else {
                    TSUtil.show("加购成功");
                }

                StringUtils.trackerSend("加入购物车");
            }
        };
        new Ajson(result).addToShopCar(items);
    }

    /**
     * 获取一组简单商品下的商品的总价格
     *
     * @param datas
     * @param goodsCombinedId
     * @return
     */
    public static String getAllGoodsPrice(List<GTSimpleINfoForOnes.SimpleINfoForOneData> datas, String goodsCombinedId) {
        // Sums totalPrice over the entries whose goodsCombinedId matches, skipping empty prices.
        // goodsCombinedId must be non-null, and each non-empty totalPrice must parse as a double
        // or Double.valueOf throws.
        double price = 0;
        for (int i = 0; i < datas.size(); i++) {
            GTSimpleINfoForOnes.SimpleINfoForOneData item = datas.get(i);
            if (!goodsCombinedId.equals(item.goodsCombinedId)) {
                continue;
            }
            if (StringUtils.isEmpty(item.totalPrice)) {
                continue;
            }
            price = price + Double.valueOf(item.totalPrice);
        }
        return StringUtils.format(price);
    }

    public static ArrayList<GoodItemReq> getAllSelectedAttrsGoods(List<GoodsListBean.Item> goods) {
        ArrayList<GoodItemReq> datas = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            GoodsListBean.Item item = goods.get(i);
            // Goods without an attrs list are skipped. The attrs are passed through a raw List
            // cast to the goodsId overload of getAttrRequest, which labels each selected child
            // with that goods' id.
            if (item.attrs == null) {
                continue;
            }
            for (int j = 0; j < item.attrs.size(); j++) {
                datas.addAll(getAttrRequest((List) item.attrs, item.goodsId));
            }
        }
        return datas;
    }

    /**
     * 发票信息不为空
     */
    public static boolean isInvoinceAgree(List<SupplierOrdersBean> datas) {
        // Returns false when any order has an invoice of a non-empty type other than "1" with no
        // invoice client name. Type "1", a missing invoice and an empty type all pass.
        for (int i = 0; i < datas.size(); i++) {
            SupplierOrdersBean ordersBean = datas.get(i);
            if (ordersBean.orderInvoice != null) {
                if (!StringUtils.isEmpty(ordersBean.orderInvoice.invoiceType)) {
                    if (!"1".equals(ordersBean.orderInvoice.invoiceType) && StringUtils.isEmpty(ordersBean.orderInvoice.invoiceClient)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }

    public static void buyClick(final Context context, final String goodsId) {
        // Only an Activity context can host the popup, so any other context returns at once
        // without a request.
        if (!(context instanceof Activity) || context == null) {
            return;
        }
        final NetDialogManager dialog = new NetDialogManager(context);
        dialog.show();
        AjsonResult result = new AjsonResult() {
            @Override
            public void netRequestFialed() {
                dialog.dismiss();
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {
                dialog.dismiss();
                // Only a GoodGoodBean result opens the picker. Other result types just close the
                // progress dialog.
                if (obj instanceof GoodGoodBean) {
                    GoodGoodBean bean = (GoodGoodBean) obj;
                    ArrayList<GoodAttrItemBean> attrList = new ArrayList<>();
                    // The detail response is split into a fresh attribute list and info object,
                    // and the popup then edits those on its own.
                    GoodDetailInfo goodInfo = GoodDataUtil.getAttrListAndGoodInfo(bean, goodsId,
                            attrList);
                    GoodsAttrListPop pop = new GoodsAttrListPop((Activity) context, attrList, goodInfo);
                    pop.setAfterChangeGoodsNumLisenter(new GoodsAttrListPop.AfterChangeGoodsNumLisenter() {
                        @Override
                        public void afterDataChange(List<GoodAttrItemBean> datas) {

                        }
                    });
                    pop.show();
                }
            }
        };
        new Ajson(result).goodsdetailInfov3(goodsId, null);
    }

    /**
     * Zeroes every child's chosen count, skipping groups without children.
     */
    public static void clearAttrListNum(List<GoodAttrItemBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean bean = datas.get(i);
            if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean item = bean.goodsDetailAttrItemVos.get(j);
                item.num = 0;
            }
        }
    }

    /**
     * Zeroes only the counts that exceed the child's stock and leaves valid counts in place. After
     * this runs, isHasCuCun on the same list returns true.
     */
    public static void clearAttrListNumV1(List<GoodAttrItemBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean bean = datas.get(i);
            if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean item = bean.goodsDetailAttrItemVos.get(j);
                if (item.num > item.stock) {
                    item.num = 0;
                }
            }
        }
    }

    /**
     * Returns false as soon as any chosen count exceeds its stock. A count equal to the stock is
     * allowed, and an empty list returns true.
     */
    public static boolean isHasCuCun(List<GoodAttrItemBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            GoodAttrItemBean bean = datas.get(i);
            if (bean.goodsDetailAttrItemVos == null || bean.goodsDetailAttrItemVos.size() <= 0) {
                continue;
            }
            for (int j = 0; j < bean.goodsDetailAttrItemVos.size(); j++) {
                GoodAttrItemBean item = bean.goodsDetailAttrItemVos.get(j);
                if (item.num > item.stock) {
                    return false;
                }
            }
        }
        return true;
    }
}
