/*
 * Requests customer service, order, goods and message-overview data from the business or supplier
 * server over HTTP GET and reports parsed beans through the inherited AJsonParent result. Each
 * instance method builds a URL from a Keys base URL and passes getReference() to a
 * HeadJsonBeanCallBack. That callback checks the response head with isHeadSuccessJson, parses the
 * body with GsonUtils and calls netRequestSuccessed with the raw text and the bean, or
 * netRequestFialed otherwise. The typeChat field set on RsDialogFBean tells the receiver which
 * list the data came from: 2 for orders, 1 for the three goods lists. getCsGroups is static and
 * goes straight to the caller's BeanCallback instead of the shared result.
 */
package cn.miritra.yctone.activity.chat.presenter;

import cn.miritra.yctone.activity.chat.bean.RsChatCsGroup;
import cn.miritra.yctone.activity.chat.bean.RsChatFriendUserBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.bean.RsDialogFBean;
import cn.miritra.yctone.http.HeadJsonBeanCallBack;
import cn.miritra.yctone.modelJsonRequest.AJsonParent;
import cn.miritra.yctone.modelJsonRequest.AJsonResult;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierOverViewBean;
import cn.miritra.yctone.supplier.bean.SupplierOverViewDataBean;
import cn.miritra.yctone.supplier.bean.SupplierOverViewDataCatsBean;

import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.utils.GsonUtils;
import com.utils.Keys;
import com.utils.LG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Constructed with the AJsonResult that receives each success or failure reported by the instance
 * methods.
 */
public class ChatPresenter extends AJsonParent {

    public ChatPresenter(AJsonResult result) {
        super(result);
    }

    /**
     * 获取客服的账号信息
     */
    public void getCsAccounts(final int type, String csUrls, final Map<String, RsChatUserBean> rsChatUserBeanMap) {
        // Type 2 selects the business server, whose paths add an "-api" suffix to the base URL;
        // any other type uses the supplier server.
        String mUrl = type == 2 ? (Keys.getBusinessBaseUrl() + "-api/cs/accounts") : (Keys.getSupplierBaseUrl() + "/cs/accounts");
        Map<String, Object> params = new HashMap<>();
        // csUrls is sent as is in the imUsernames query parameter.
        params.put("imUsernames", csUrls);
        OkHttpPresenter.with().get(mUrl, params, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("AJson==" + type + "==getCsAccounts--》" + s);
                // A bean without data falls through to the failure call, just like a failed head
                // check.
                if (isHeadSuccessJson(s)) {
                    RsChatFriendUserBean rsChatFriendBean = GsonUtils.json2Bean(s, RsChatFriendUserBean.class);
                    if (rsChatFriendBean != null && rsChatFriendBean.data != null) {
                        // The caller's map is attached to the parsed bean, so the receiver gets
                        // both the server accounts and the map that was passed in.
                        rsChatFriendBean.rsChatUserBeanMap = rsChatUserBeanMap;
                        netRequestSuccessed(s, rsChatFriendBean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取客服分组信息
     */
    public static void getCsGroups(BeanCallback<List<RsChatCsGroup>> beanCallback) {
        // Takes no parameters and uses no result object; parsing and delivery depend entirely on
        // the given BeanCallback.
        String url = Keys.getBusinessBaseUrl() + "-api/cs/groups";
        OkHttpPresenter.with().get(url, beanCallback);
    }

    /**
     * 获取用户订单记录
     */
    public void getCsOrder(PageData pageData) {
        String url = Keys.getBusinessBaseUrl() + "-api/order/";
        // pageData is sent as the request parameters, so paging is controlled by the caller.
        OkHttpPresenter.with().get(url, pageData, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("AJson= 获取用户订单记录===getCsOrder--》"+s);
                if (isHeadSuccessJson(s)) {
                    RsDialogFBean rsDialogFBean = GsonUtils.json2Bean(s, RsDialogFBean.class);
                    if (rsDialogFBean != null && rsDialogFBean.data != null) {
                        // Marks the bean as order data so the shared receiver can tell it apart
                        // from the goods lists.
                        rsDialogFBean.typeChat = 2;
                        netRequestSuccessed(s, rsDialogFBean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取用户购物车商品记录
     */
    public void getCsGoodsShoppingCart(PageData pageData) {
        String url = Keys.getBusinessBaseUrl() + "-api/goods/shopping-cart/";
        OkHttpPresenter.with().get(url, pageData, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("AJson= 获取用户购物车商品记录===getCsGoodsShoppingCart--》"+s);
                if (isHeadSuccessJson(s)) {
                    RsDialogFBean rsCsGoodsFavorite = GsonUtils.json2Bean(s, RsDialogFBean.class);
                    if (rsCsGoodsFavorite != null && rsCsGoodsFavorite.data != null) {
                        // Cart, browsing history and favorites all parse into RsDialogFBean with
                        // typeChat 1, so typeChat alone does not tell these three apart.
                        rsCsGoodsFavorite.typeChat = 1;
                        netRequestSuccessed(s, rsCsGoodsFavorite);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取用户浏览商品记录
     */
    public void getCsGoodsBrowsingHistory(PageData pageData) {
        String url = Keys.getBusinessBaseUrl() + "-api/goods/browsing-history";
        OkHttpPresenter.with().get(url, pageData, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("AJson= 获取用户浏览商品记录===getCsGoodsBrowsingHistory --》"+s);
                if (isHeadSuccessJson(s)) {
                    RsDialogFBean rsCsGoodsFavorite = GsonUtils.json2Bean(s, RsDialogFBean.class);
                    if (rsCsGoodsFavorite != null && rsCsGoodsFavorite.data != null) {
                        rsCsGoodsFavorite.typeChat = 1;
                        netRequestSuccessed(s, rsCsGoodsFavorite);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取用户收藏商品记录
     */
    public void getCsGoodsFavorite(PageData pageData) {
        String url = Keys.getBusinessBaseUrl() + "-api/goods/favorite";
        OkHttpPresenter.with().get(url, pageData, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("AJson= 获取用户收藏商品记录===getCsGoodsFavorite--》" + s);
                if (isHeadSuccessJson(s)) {
                    RsDialogFBean rsCsGoodsFavorite = GsonUtils.json2Bean(s, RsDialogFBean.class);
                    if (rsCsGoodsFavorite != null && rsCsGoodsFavorite.data != null) {
                        rsCsGoodsFavorite.typeChat = 1;
                        netRequestSuccessed(s, rsCsGoodsFavorite);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取供应商消息主页消息信息数据
     */
    public void getMessagesOverview() {
        // Uses the supplier server and sends no parameters.
        String url = Keys.getSupplierBaseUrl() + "/messages-overview";
        OkHttpPresenter.with().get(url, new HeadJsonBeanCallBack<String>(getReference()) {
            @Override
            public void onSucceedHeadJson(RequestParams requestParams, String s, boolean b, int i) {
                LG.e("获取供应商消息主页消息信息数据===getMessagesOverview--》"+s);
                if (isHeadSuccessJson(s)) {
                    SupplierOverViewBean supplierOverViewBean = GsonUtils.json2Bean(s, SupplierOverViewBean.class);
                    if (supplierOverViewBean != null) {
                        SupplierOverViewDataBean data = supplierOverViewBean.data;
                        if (data != null) {
                            List<SupplierOverViewDataCatsBean> cats = data.cats;
                            // Success is reported only when the overview has at least one
                            // category; every other response, including a failed head check,
                            // produces no call to the result.
                            if (cats != null && cats.size() > 0) {
                                netRequestSuccessed(s, supplierOverViewBean);
                            }
                        }
                    }
                }
            }
        });
    }
}
