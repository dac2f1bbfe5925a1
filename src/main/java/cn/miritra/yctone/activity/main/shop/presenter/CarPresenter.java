/*
 * Sends the shop screens' requests for the cart, gift rules, coupons, favorites, orders, goods
 * details and payment, and routes each reply to the IObjectCallback given at construction. The
 * request methods build a URL from Keys.getBaseUrl(), turn a request bean or base parameters into
 * a map with JsonMapUtils, and post it through the inherited mOPresenter. A reply is either handed
 * straight to an ObjectCallback wrapping mCallback, or checked in an anonymous callback that
 * parses the JSON, stamps local values onto the result and forwards it. The cart, gift, coupon and
 * order calls report failure as onSuccess with domain false and String.class, while the detail,
 * tag, combination and payment calls use mCallback.onError. The two static methods use
 * OkHttpPresenter with their own callbacks and never touch mCallback.
 */
package cn.miritra.yctone.activity.main.shop.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.commit.bean.CarResultBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrder;
import cn.miritra.yctone.activity.goods.commit.bean.RsOrderCreateBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailTagBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodPraiseBean;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.main.presenter.MePresenter;
import cn.miritra.yctone.activity.main.shop.bean.RqCarGroupGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RqCouponsBean;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupCouponsBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesGoodsBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.activity.pay.bean.RsPayOrderType;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodData;
import cn.miritra.yctone.bean.ListByGoods;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.SetMealItemBean;
import cn.miritra.yctone.bean.ZYUnderPayResponse;
import cn.miritra.yctone.http.ObjectCallback;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.http.impl.StringCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarPresenter extends PresentersNew {

    /**
     * Both arguments go to PresentersNew. The methods below reach the callback as mCallback and
     * send requests through mOPresenter.
     */
    public CarPresenter(Activity activity, IObjectCallback callback) {
        super(activity, callback);
    }

    /**
     * 购物车列表
     */
    public void shoppingCart4(RqGroupBean requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/list.json";
        Map<String, Object> stringMap = JsonMapUtils.getBaseMapData(requestBean);
        // The reply is parsed as RsCarGroupBean and passed to mCallback by ObjectCallback with no
        // local handling.
        mOPresenter.post(orderUrl, stringMap, RsCarGroupBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 删除购物车
     */
    public void shoppingCartDelete(final boolean isShowTS, final RqGroupBean requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/items.json";
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(requestBean), RsCarGroupBean.class, new ObjectCallback(
                new IObjectCallback() {
                    @Override
                    public void onSuccess(String originalJson, Object domain, Class clazz) throws Exception {
                        // A String domain counts as a failed delete. It shows the failure toast
                        // only when isShowTS is set, then runs onError, which reports
                        // onSuccess(false) rather than an error.
                        if (domain instanceof String) {
                            if (isShowTS) {
                                TSUtil.show("删除失败");
                            }
                            onError(null);
                        } else {
                            // 删除成功
                            requestBean.getDeleteGoodsAttrIdList().clear();
                            if (isShowTS) {
                                TSUtil.show("删除成功");
                            } else {
                                // Without a toast, the reply is broadcast as an EventBean with
                                // code 26 before mCallback also receives it.
                                EventBean.width(26, domain).post();
                            }

                            RsCarGroupBean bean = (RsCarGroupBean) domain;
                            // The cart bean is flagged with isDeleteMake before it reaches
                            // mCallback, so the caller can tell this reply apart from a
                            // shoppingCart4 load.
                            bean.isDeleteMake = true;
                            mCallback.onSuccess(originalJson, bean, clazz);
                        }
                    }

                    @Override
                    public void onError(Exception e) throws Exception {
                        // This runs both for request errors and for a String domain, so the caller
                        // gets a single failure shape either way.
                        mCallback.onSuccess("originalJson", false, String.class);
                    }
                }), false);
    }

    /**
     * 删除失效商品
     */
    public void shoppingCartDeleteDisable(RqGroupBean requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/disable-items.json";
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(requestBean), RsCarGroupBean.class, new ObjectCallback(
                new IObjectCallback() {
                    @Override
                    public void onSuccess(String originalJson, Object domain, Class clazz) throws Exception {
                        // On a parsed bean, the success toast is shown and the bean is forwarded
                        // unchanged. A String domain falls into onError, which shows the failure
                        // toast and reports onSuccess(false).
                        if (domain instanceof String) {
                            onError(null);
                        } else {
                            TSUtil.show("删除失效成功");
                            mCallback.onSuccess(originalJson, domain, clazz);
                        }
                    }

                    @Override
                    public void onError(Exception e) throws Exception {
                        TSUtil.show("删除失效失败!");
                        mCallback.onSuccess("originalJson", false, String.class);
                    }
                }), false);
    }

    /**
     * 购物车赠品规则
     */
    public void shoppingCartGiftRules(final int type, final RqCarGroupGiftRulesBean requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/gift-rules.json";
        // 处理一下参数
        final Integer key = requestBean.key;
        final String giftActivityType = requestBean.giftActivityType;
        requestBean.giftActivityType = key + "";
        requestBean.key = null;
        requestBean.selectedGoodsIdList = null;
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(requestBean), RsGiftRulesBean.class, new ObjectCallback(
                null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                // The reply is parsed here from the raw json, gated by onAutoSuccess, rather than
                // taken from the domain that ObjectCallback built.
                if (onAutoSuccess(json)) {
                    RsGiftRulesBean rulesBean = GsonUtils.json2Bean(json, RsGiftRulesBean.class);
                    // 保存类型
                    rulesBean.type = type;
                    // 初始化数据
                    rulesBean.initData(key, giftActivityType);
                    CarPresenter.this.mCallback.onSuccess(json, rulesBean, clazz);
                } else {
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {
                // Both a rejected reply and a request error reach the caller as onSuccess with
                // false and String.class.
                CarPresenter.this.mCallback.onSuccess("originalJson", false, String.class);
            }
        }, false);
    }

    /**
     * 购物车赠品列表
     */
    public void shoppingCartGiftRulesGoods(final int type, final RqCarGroupGiftRulesBean requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/gift-rule-goods.json";
        final Integer key = requestBean.key;
        // Only key is removed from the request. giftActivityType and giftRuleId are still sent,
        // and are read back from the same bean when the reply arrives.
        requestBean.key = null;
        mOPresenter.post(orderUrl,
                JsonMapUtils.getBaseMapData(requestBean),
                RsGiftRulesGoodsBean.class,
                new ObjectCallback(new IObjectCallback() {
                    @Override
                    public void onSuccess(String originalJson, Object domain, Class clazz) throws Exception {
                        if (domain instanceof String) {
                            onError(null);
                        } else {
                            RsGiftRulesGoodsBean rulesGoodsBean = (RsGiftRulesGoodsBean) domain;
                            // 保存类型
                            rulesGoodsBean.type = type;
                            // The Integer key is unboxed into the int field, so a request with a
                            // null key throws here. The rule id from the request is stored as the
                            // reply's id.
                            rulesGoodsBean.key = key;
                            rulesGoodsBean.giftActivityType = requestBean.giftActivityType;
                            rulesGoodsBean.id = requestBean.giftRuleId;
                            mCallback.onSuccess(originalJson, domain, clazz);
                        }
                    }

                    @Override
                    public void onError(Exception e) throws Exception {
                        mCallback.onSuccess("originalJson", false, String.class);
                    }
                }), false);
    }

    /**
     * 购物车优惠券
     */
    public void shoppingCartCoupons(int couponType) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/v4/shoppingcart/coupons.json";
        // The request body is built only from couponType. The raw json is parsed into
        // RsCarGroupCouponsBean when onAutoSuccess passes; otherwise onSuccess(false) is reported.
        mOPresenter.post(orderUrl,
                JsonMapUtils.getBaseMapData(new RqCouponsBean(couponType)),
                RsCarGroupCouponsBean.class,
                new ObjectCallback(null) {
                    @Override
                    public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                        if (onAutoSuccess(json)) {
                            RsCarGroupCouponsBean couponsBean = GsonUtils.json2Bean(json, RsCarGroupCouponsBean.class);
                            CarPresenter.this.mCallback.onSuccess(json, couponsBean, clazz);
                        } else {
                            onErrorCopy(null);
                        }
                    }

                    @Override
                    public void onErrorCopy(Exception e) throws Exception {
                        CarPresenter.this.mCallback.onSuccess("originalJson", false, String.class);
                    }
                }, false);
    }

    /**
     * 添加到收藏和取消收藏
     */
    public void favoriteGoods(final boolean isTSUtil, final boolean isFavorite, final String goodsId) {
        String goodsId1 = goodsId;
        // Spaces are stripped before the id goes into the path, so "12 34" becomes "1234". A null
        // id stays null and appears as the text null in the URL.
        if (goodsId1 != null && goodsId1.contains(" ")) {
            goodsId1 = goodsId1.replace(" ", "");
        }
        String userId = BaseSPUtils.getUserInfo().businessId;
        String userType = BaseSPUtils.getUserInfo().userType;
        String orderUrl = "";
        // isFavorite picks the favorite or disFavorite path. userType, the stored businessId and
        // the goods id are all carried in the URL, and the body holds only base request data.
        if (isFavorite) {
            orderUrl = Keys.getBaseUrl() + "/mapi/favoriteGoods/favorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodsId1 + ".json";
        } else {
            orderUrl = Keys.getBaseUrl() + "/mapi/favoriteGoods/disFavorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodsId1 + ".json";
        }
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseRequestData(), String.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                // Neither outcome reaches mCallback. Success only shows a toast when isTSUtil is
                // set, and onErrorCopy does nothing.
                if (onAutoSuccess(json)) {
                    if (isTSUtil) {
                        TSUtil.show("收藏成功");
                    }
                } else {
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {

            }
        }, false);
    }

    /**
     * 确认订单
     */
    public void orderConfirmV2(final RqOrderConfirm rqOrderConfirm) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/order/v2/confirm.json";
        Map<String, Object> stringMap = JsonMapUtils.getBaseMapData(rqOrderConfirm);
        mOPresenter.post(orderUrl, stringMap, RsCommitOrder.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String originalJson, Object domain, Class clazz) throws Exception {
                if (domain instanceof String) {
                    onError(null);
                } else {
                    RsCommitOrder confirmBean = (RsCommitOrder) domain;
                    // The original request is paired with the parsed confirmation in
                    // CarResultBean, so the caller gets back the exact parameters that produced
                    // it.
                    CarResultBean bean = new CarResultBean(rqOrderConfirm, confirmBean);
                    mCallback.onSuccess(originalJson, bean, clazz);
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
                // Request errors and String domains both come back as onSuccess(false).
                mCallback.onSuccess("originalJson", false, String.class);
            }
        }), false);
    }

    /**
     * 创建订单
     */
    public void orderCreate(final RqOrderConfirm confirm) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/order/v2/create.json";
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(confirm), RsOrderCreateBean.class, new ObjectCallback(
                null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                // bcode is read straight from the JSON head. org.json's getJSONObject and
                // getString throw JSONException if head, bcode or, on the last branch, bmessage is
                // missing.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject headJson = jsonObject.getJSONObject("head");
                String bcode = headJson.getString("bcode");
                // bcode 1 parses the full RsOrderCreateBean. bcode 21020 is forwarded as the
                // Integer 21020 in place of a bean, so the caller can branch on it. Any other code
                // shows bmessage as a toast and reports onSuccess(false).
                if (BaseStringUtils.equals(1, bcode)) {
                    RsOrderCreateBean bean = GsonUtils.json2Bean(json, RsOrderCreateBean.class);
                    CarPresenter.this.mCallback.onSuccess(json, bean, clazz);
                } else if (BaseStringUtils.equals(21020, bcode)) {
                    CarPresenter.this.mCallback.onSuccess(json, 21020, clazz);
                } else {
                    String str = headJson.getString("bmessage");
                    TSUtil.show(str + "");
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {
                CarPresenter.this.mCallback.onSuccess("originalJson", false, String.class);
            }
        }, false);
    }

    /**
     * 商品详情
     */
    public void goodsDetailInfoV3(final String goodsId, final SetMealItemBean item) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/goods/detailInfo/v3/" + goodsId + ".json";
        mOPresenter.post(orderUrl, JsonMapUtils.getRequestMap(), RsGoodGoodBean.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                if (onAutoSuccess(json)) {
                    RsGoodGoodBean rsGoodGoodBean = GsonUtils.json2Bean(json, RsGoodGoodBean.class);
                    // The parsed detail is given the requested goodsId through setInitData and
                    // carries the passed set-meal item back to the caller as given.
                    rsGoodGoodBean.setInitData(goodsId);
                    rsGoodGoodBean.setMealItemBean = item;
                    CarPresenter.this.mCallback.onSuccess(json, rsGoodGoodBean, clazz);
                } else {
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {
                // Unlike the cart calls, failure goes to mCallback.onError. When onAutoSuccess
                // rejects the reply, the exception is null.
                CarPresenter.this.mCallback.onError(e);
            }
        }, false);
    }

    /**
     * 晒图商品数量和中评，差评数量
     */
    public void commentGoodsTags(String goodsId) {
        String url = Keys.getBaseUrl() + "/mapi/comment/" + goodsId + "/tags/statistics.json";
        // goodsId goes into the path. The raw json is parsed into GoodDetailTagBean when
        // onAutoSuccess passes, and failures go to mCallback.onError.
        mOPresenter.post(url, JsonMapUtils.getRequestMap(), RsGoodGoodBean.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                if (onAutoSuccess(json)) {
                    GoodDetailTagBean detailTagBean = GsonUtils.json2Bean(json, GoodDetailTagBean.class);
                    CarPresenter.this.mCallback.onSuccess(json, detailTagBean, clazz);
                } else {
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {
                CarPresenter.this.mCallback.onError(e);
            }
        }, false);
    }

    /**
     * 评论
     */
    public void goodsCommentList(String goodsId, BaseDataParameter requestBean) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/goodsComment/find/goods/" + goodsId + ".json";
        // The goods id goes in the path and requestBean supplies the body. The reply reaches
        // mCallback as GoodPraiseBean with no local handling.
        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(requestBean), GoodPraiseBean.class, new ObjectCallback(
                mCallback), false);
    }

    /**
     * 根据商品获取组合列表
     */
    public void getListByGoods(String goodsId) {
        String orderUrl = Keys.getBaseUrl() + "/mapi/goods/combined/getListByGoods/" + goodsId + ".json";
        // The body is only the base map of an empty BaseDataParameter; the goods id in the path
        // selects the combinations.
        mOPresenter.post(orderUrl,
                JsonMapUtils.getBaseMapData(new BaseDataParameter()),
                ListByGoods.class,
                new ObjectCallback(null) {
                    @Override
                    public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                        if (onAutoSuccess(json)) {
                            ListByGoods listByGoods = GsonUtils.json2Bean(json, ListByGoods.class);
                            CarPresenter.this.mCallback.onSuccess(json, listByGoods, clazz);
                        } else {
                            onErrorCopy(null);
                        }
                    }

                    @Override
                    public void onErrorCopy(Exception e) throws Exception {
                        CarPresenter.this.mCallback.onError(e);
                    }
                }, false);
    }

    /**
     * 加入进货单
     */
    public static void addToShopCar(Activity activity, List<GoodBean> goods, StringCallback<Object> call) {
        // Static and independent of any CarPresenter instance. It puts the stored user's
        // businessId in the path, wraps goods in GoodData, and posts through a fresh
        // OkHttpPresenter, so the result reaches only call.
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        String url = Keys.getBaseUrl() + "/mapi/shoppingCart/add/business/list/" + userInfo.businessId + ".json";
        Map<String, Object> data = JsonMapUtils.getBaseMapData(new GoodData(goods));
        OkHttpPresenter.with(activity).post(url, data, call);
    }

    /**
     * 支付请求
     *
     * @param payType 为0时请求订单支付信息接口
     */
    public void paymentBusinessRequest(int payType, RqAppPayData payData) {
        String orderUrl = Keys.getBaseUrl() + "/mpay/payment/business/request.json";

        // payType 0 switches to the order payment info endpoint. Every other value, negatives
        // included, keeps the generic payment request URL.
        if (payType == 0) {
            orderUrl = Keys.getBaseUrl() + "/mapi/ljlpay/orderPayment/getOrderPaymentInfo.json";
        }

        mOPresenter.post(orderUrl, JsonMapUtils.getBaseMapData(payData), ListByGoods.class, new ObjectCallback(null) {
            @Override
            public void onSuccessCopy(String json, Object domain, Class clazz) throws Exception {
                if (onAutoSuccess(json)) {
                    // The same json is tried first as ZYUnderPayResponse and then as RsPayData.
                    // Whichever has non-null data.paymentInfo and head.bcode "1" is forwarded. If
                    // neither passes, no callback is made.
                    ZYUnderPayResponse zyUnderPayResponse = GsonUtils.json2Bean(json, ZYUnderPayResponse.class);
                    if (zyUnderPayResponse != null && zyUnderPayResponse.data != null
                            && zyUnderPayResponse.data.paymentInfo != null
                            && "1".equals(zyUnderPayResponse.head.bcode)) {
                        CarPresenter.this.mCallback.onSuccess(json, zyUnderPayResponse, clazz);
                    } else {
                        RsPayData payData = GsonUtils.json2Bean(json, RsPayData.class);
                        if (payData != null && payData.data != null && payData.data.paymentInfo != null
                                && "1".equals(payData.head.bcode)) {
                            CarPresenter.this.mCallback.onSuccess(json, payData, clazz);
                        }
                    }
                } else {
                    // A reply that onAutoSuccess rejects goes to mCallback.onError with a null
                    // exception.
                    onErrorCopy(null);
                }
            }

            @Override
            public void onErrorCopy(Exception e) throws Exception {
                CarPresenter.this.mCallback.onError(e);
            }
        }, false);
    }

    /**
     * 支付方式列表
     */
    public static void getPaymentOrderType(Activity activity, int orderType, PagerCallback<List<RsPayOrderType>> callback) {
        // GET on the business base URL with orderType in the path. The list of RsPayOrderType goes
        // only to callback.
        String url = Keys.getBusinessBaseUrl() + "/payment-channels/order-type/" + orderType;
        OkHttpPresenter.with(activity).get(url, callback);
    }

    /**
     * 刷新基础数据
     */
    public void refreshBasicData() {
        // The early return means logged-out users never reach MePresenter.refreshBasicData. They
        // only get the cart count event.
        if (!StringUtils.isLogin()) {
            // 没登录时发送进货单数量事件
            CountResultData.sendEventBusShopCarItemBean();
            return;
        }
        // 刷新基础数据
        MePresenter.refreshBasicData(null);
    }
}
