package cn.miritra.yctone.modelJsonRequest;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.ActivitysData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodDataBean;
import cn.miritra.yctone.bean.GoodDetailDataBean;
import cn.miritra.yctone.bean.GoodsCommentBean;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.bean.IconBean;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.bean.OrdGdsSubBean;
import cn.miritra.yctone.bean.UserInfo;
import cn.miritra.yctone.bean.ZYAfterSaleData;
import cn.miritra.yctone.bean.aftersale.ASApplyBean;
import cn.miritra.yctone.bean.aftersale.ASLogisListBean;
import cn.miritra.yctone.bean.aftersale.AfsApplyData;
import cn.miritra.yctone.bean.good.AttrRequest;
import cn.miritra.yctone.bean.good.CommitOrderResp;
import cn.miritra.yctone.bean.good.CommitOrderSucceedResp;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.OrderConfirmQeqResult;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;

import com.ct.arequest.OkUtils;
import com.utils.LG;

import java.util.List;

import org.json.JSONObject;

// Builds and sends JSON requests for shop, order, after-sales and favourite endpoints,
// then passes the parsed results to shared success and failure handlers.
public class Ajson {
    /**
     * This handler is passed to every AjsonCallBack created below, and the success and failure
     * calls report through it.
     */
    private AjsonResult ajsonResult;

    // 底部工具组Icon
    public void appBottomIcon() {
        String url = Keys.BASE_URL + "/mapi/index/appBottom.json";
        String jsons = JsonUtils.getBaseNoUserIdRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + " 首页底部Icon请求" + "===appBottomIcon======" + json);
                IconBean bean = GsonUtils.json2Bean(json, IconBean.class);
                // Only head.bcode decides the outcome here; the parsed IconBean is passed on as
                // the result.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    /**
     * 进行型号选择购买时进行校验
     */
    public void goodsAttrBuy(AttrRequest req) {
        String url = Keys.BASE_URL + "/mapi/goods/goodsAttr/buy.json";
        String jsons = JsonUtils.getAttrRequest(req);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + " 进行型号选择购买时进行校验" + "=========" + json);
                // The validation response is parsed as an IconBean, and only head.bcode "1" counts
                // as passing.
                IconBean bean = GsonUtils.json2Bean(json, IconBean.class);
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    //售后申请
    public void commitASData(ZYAfterSaleData request, String orderGoodsId) {
        // The goods id is part of the URL path, while the form data travels in the JSON body.
        String url = Keys.BASE_URL + "/mapi/order/goods/afs/service/apply/orderGoodsId_" + orderGoodsId + ".json";
        String jsons = JsonUtils.getAfterSaleData(request);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + " 提交申请售后请求" + "===commitASData======" + json);
                ASApplyBean bean = GsonUtils.json2Bean(json, ASApplyBean.class);
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // A rejected apply still uses the success handler. The first argument starts
                    // with "commitASData_failed", and the second is head.bmessage, or null when
                    // the bean or head is missing.
                    netRequestSuccessed("commitASData_failed" + json,
                            bean != null && bean.head != null ? bean.head.bmessage : null);
                }
            }
        });
    }

    // 申请售后详细信息
    public void getAfsServiceListByOrderGoodsId(String orderId, String orderGoodsId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/listByOrderGoodsId.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.orderId = orderId;
        parameter.orderGoodsId = orderGoodsId;
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + "11.15 申请售后详细信息" + "===getAfsServiceListByOrderGoodsId======" + json);
                AfsApplyData bean = GsonUtils.json2Bean(json, AfsApplyData.class);
                // Success needs data to be present as well as head.bcode "1".
                if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // As with the apply call, a rejection is reported through the success handler.
                    // It is keyed by the "getAfsServiceListByOrderGoodsId_failed" prefix and
                    // carries bmessage or null.
                    netRequestSuccessed("getAfsServiceListByOrderGoodsId_failed" + json,
                            bean != null && bean.head != null ? bean.head.bmessage : null);
                }
            }
        });
    }

    // 短信提醒供应商发货
    public void orderDeliversRemind(String orderId) {
        String url = Keys.BASE_URL + "/mapi/orderDelivers/remind/deliver_" + orderId + ".json";
        String jsons = JsonUtils.getBaseNoUserIdRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("短信提醒供应商发货===============" + json);
                // Both outcomes go to the success handler under the "orderDeliversRemind" prefix;
                // the boolean says whether the reminder went through.
                if (isSuccessJson(json)) {
                    //师傅，我提醒成功了，你帮我转达一下给领导
                    netRequestSuccessed("orderDeliversRemind" + json, true);
                } else {
                    //各位领导我提醒失败了，麻烦转达一下！！！
                    netRequestSuccessed("orderDeliversRemind" + json, false);
                }
            }
        });
    }

    /**
     * 删除订单
     */
    public void orderDelete(String orderId) {
        String url = Keys.BASE_URL + "/mapi/order/delete.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Appending "" turns a null orderId into the text "null" rather than leaving the field
        // null.
        baseDataParameter.orderId = orderId + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=　" + "  订单列表详情 删除==orderComfirm======" + json);
                // Success needs both the isSuccessJson check and a BaseResult whose head.bcode is
                // "1". Any other case, including a null head, reports false under the
                // "orderDelete" prefix instead of calling the failure handler.
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && bean.head != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("orderDelete" + json, true);
                        return;
                    }
                }

                netRequestSuccessed("orderDelete" + json, false);
            }
        });
    }

    // 确认收货
    public void orderComfirm(String userType, String userId, String orderId) {
        // User type, user id and order id are encoded in the path, and the body is the generic
        // request.
        String url = Keys.BASE_URL + "/mapi/order/comfirm/receipt/userType_" + userType + "_userId_" + userId
                + "_orderId_" + orderId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "订单列表详情" + "  确认收货==orderComfirm======" + json);
                // Same two-step check as orderDelete. The outcome is a boolean keyed by the
                // "orderComfirm" prefix.
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && bean.head != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("orderComfirm" + json, true);
                        return;
                    }
                }
                netRequestSuccessed("orderComfirm" + json, false);
            }
        });
    }

    // 取消订单
    public void cancelOrderId(String orderId, String status) {
        String url = Keys.BASE_URL + "/mapi/order/cancel/orderId_" + orderId + ".json";
        // A status of exactly "70" switches the request to the cancelOnPaid endpoint. Any other
        // value, including null, uses the plain cancel endpoint.
        if ("70".equals(status)) {
            url = Keys.BASE_URL + "/mapi/order/cancelOnPaid/orderId_" + orderId + ".json";
        }
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "订单列表详情" + "  取消订单==cancelOrderId======" + json);
                // Same two-step check. The outcome is a boolean keyed by the "cancelOrderId"
                // prefix.
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && bean.head != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("cancelOrderId" + json, true);
                        return;
                    }
                }
                netRequestSuccessed("cancelOrderId" + json, false);
            }
        });
    }

    /**
     * 订单列表详情
     */
    public void orderListDetail(String orderId) {
        String url = Keys.BASE_URL + "/mapi/order/find/detail/" + orderId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=订单列表详情" + "===========orderListDetail========" + json);
                if (isSuccessJson(json)) {
                    OrdGdsSubBean bean = GsonUtils.json2Bean(json, OrdGdsSubBean.class);
                    // This check uses head.code, not head.bcode. The two fields are distinct, and
                    // each endpoint here tests one or the other.
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 订单列表详情 v2
     */
    public void orderListV2Detail(String orderId) {
        String url = Keys.BASE_URL + "/mapi/order/v2/find/detail/" + orderId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=订单列表详情" + "===========/mapi/order/v2/find/detail/========" + json);
                if (isSuccessJson(json)) {
                    OrdGdsSubBean bean = GsonUtils.json2Bean(json, OrdGdsSubBean.class);
                    // setDealData has to run before the check below so the bean is post-processed
                    // before the caller sees it. The null guard avoids calling it on an unparsable
                    // body.
                    if (bean != null) {
                        bean.setDealData();
                    }
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 启动页面 活动图片
     */
    public void startadsListForGroupId() {
        String url = Keys.BASE_URL + "/mapi/advertisement/start/adsListForGroupId.json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=启动页面 活动图片" + "===========startadsListForGroupId========" + json);
                // Every path reaches the success handler. A malformed body, a missing data field
                // or a code other than "1" all deliver null, the same as when there is no
                // activity.
                if (isSuccessJson(json)) {
                    ActivitysData bean = GsonUtils.json2Bean(json, ActivitysData.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                //没有活动的时候 回传 null
                netRequestSuccessed(json, null);
            }
        });
    }

    /**
     * 订单列表 新接口 所有的列表项
     */
    public void orderv2listfilterType_(String page, int filterType, String keyword) {
        String url = Keys.BASE_URL + "/mapi/order/v2/list/filterType_" + filterType + ".json";
        // The arguments to More are all strings, so the literal 8 is turned into "8" before it is
        // passed.
        String jsons = JsonUtils.getRequestObjectCT(new More(page, 8 + "", "0", keyword));
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=订单查询新接口" + "===========orderv2listfilterType_========" + json);
                if (isSuccessJson(json)) {
                    GoodsOrderBean1 bean = GsonUtils.json2Bean(json, GoodsOrderBean1.class);
                    // setDealData runs before the success check, as in orderListV2Detail.
                    if (bean != null) {
                        bean.setDealData();
                    }
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 商品订单列表
     */
    public void getGoodsOrderList(String page, String userType, String userId, int filterType) {
        String url = Keys.BASE_URL + "/mapi/order/list/userType_" + userType + "_userId_" + userId + "_" +
                "filterType_" + filterType + ".json";
        String jsons = JsonUtils.getMore(page);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=商品订单列表" + "===========getGoodsOrderList========" + json);

                // There is no isSuccessJson pre-check here. Success depends only on the parsed
                // bean having data and head.code "1".
                GoodsOrderBean bean = GsonUtils.json2Bean(json, GoodsOrderBean.class);
                if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    /**
     * 售后返货确认收货
     */
    public void getASConfirm(String serviceId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/confirm.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Appending "" turns a null serviceId into the text "null".
        baseDataParameter.serviceId = serviceId + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "31.7 售后返货确认收货" + "===getASConfirm======" + json);
                // Unlike the order actions above, success here sends true under the "comfirm"
                // prefix, but any other outcome goes to the failure handler rather than sending
                // false.
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("comfirm" + json, true);
                        return;
                    }
                }

                netRequestFialed();
            }
        });
    }

    /**
     * 售后物流信息查询
     */
    public void getlistExpress(String serviceId, String serviceLogId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/listExpress.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.serviceId = serviceId;
        parameter.serviceLogId = serviceLogId;
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "11.13 售后物流信息查询" + "===========getlistExpress======" + json);

                if (isSuccessJson(json)) {
                    ASLogisListBean bean = GsonUtils.json2Bean(json, ASLogisListBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }
        });
    }

    /**
     * 商品收藏favoriteGoodsfavorite
     */
    public void favoriteGoodsfavorite(boolean isfavorite, String userType, String userId, String goodId) {
        String url;
        // The flag only picks the endpoint: true calls favorite, false calls disFavorite. User
        // type, user id and goods id are all encoded in the path.
        if (isfavorite) {
            url = Keys.BASE_URL + "/mapi/favoriteGoods/favorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodId + ".json";
        } else {
            url = Keys.BASE_URL + "/mapi/favoriteGoods/disFavorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodId + ".json";
        }
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "商品收藏favoriteGoodsfavorite======" + json);
            }
        });
    }

    /**
     * 商品评论
     */
    public void goodsCommentfindgoods(String goodsId) {
        String url = Keys.BASE_URL + "/mapi/goodsComment/find/goods/" + goodsId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====jsons=" + "商品评论" + "=====onResponse" + json);

                if (isSuccessJson(json)) {
                    GoodsCommentBean bean = GsonUtils.json2Bean(json, GoodsCommentBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 生成订单
     */
    public void orderCreate(final OrderConfirmQeq data) {
        String url = Keys.BASE_URL + "/mapi/order/v2/create.json";
        String jsons = JsonUtils.getRequestObjectCT(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====生成订单" + "======" + json);

                // An order counts as created only when isSuccessJson passes and head.bcode is "1".
                if (isSuccessJson(json)) {
                    CommitOrderSucceedResp bean = GsonUtils.json2Bean(json, CommitOrderSucceedResp.class);
                    if (bean != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 确认订单
     */
    public void orderConfirmV2(final OrderConfirmQeq data, final int type) {
        String businessId = SPUtils.getUserInfo().businessId;
        String userType = SPUtils.getUserInfo().userType;
        String url = Keys.BASE_URL + "/mapi/order/v2/confirm.json";
        String jsons = JsonUtils.confirmOrder(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "确认订单" + "======" + json);

                // Type 0 needs a parsed CommitOrderResp with data and head.code "1", and otherwise
                // reports failure.
                if (type == 0) {
                    if (isSuccessJson(json)) {
                        CommitOrderResp bean = GsonUtils.json2Bean(json, CommitOrderResp.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                            netRequestSuccessed(json, bean);
                            return;
                        }
                    }
                    netRequestFialed();
                } else {
                    // Any type other than 0 always reaches the success handler. It gets the
                    // original request plus the isSuccessJson outcome, so the caller can tell the
                    // result apart from the request it sent.
                    netRequestSuccessed(json, new OrderConfirmQeqResult(data, isSuccessJson(json)));
                }
            }
        });
    }

    /**
     * 商品详情
     */
    public void goodsdetailInfov3(String goodsId, List<GoodDataBean> items) {
        String url = Keys.BASE_URL + "/mapi/goods/detailInfo/v3/" + goodsId + ".json";
        GoodDetailDataBean data = new GoodDetailDataBean(items);
        // userId and userType are cleared on the request object before it is serialised into the
        // body.
        data.userId = null;
        data.userType = null;
        String jsons = JsonUtils.getShopCar(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "商品信息" + "======" + json);

                if (isSuccessJson(json)) {
                    GoodGoodBean bean = GsonUtils.json2Bean(json, GoodGoodBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 商品详情
     */
    public void goodsdetailInfov3(String goodsId, List<GoodDataBean> items, String type) {
        String url = Keys.BASE_URL + "/mapi/goods/detailInfo/v3/" + goodsId + ".json";
        GoodDetailDataBean data = new GoodDetailDataBean(items);
        // userId and userType are cleared before serialising, as in the two-argument overload.
        data.userId = null;
        data.userType = null;
        String jsons = JsonUtils.getShopCar(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "商品信息" + "======" + json);

                try {
                    // This overload reads head.bcode with org.json before any bean parsing. A body
                    // that is not JSON, or lacks "head" or "bcode", throws here and lands in the
                    // catch, which reports failure.
                    String head = new JSONObject(json).getJSONObject("head").getString("bcode");
                    if ("1".equals(head)) {
                        GoodGoodBean bean = GsonUtils.json2Bean(json, GoodGoodBean.class);
                        // Even when bcode is "1", the bean must also carry data and head.code "1",
                        // otherwise this reports failure.
                        if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                            netRequestSuccessed(json, bean);
                        } else {
                            netRequestFialed();
                        }
                    } else {
                        BaseResult result = GsonUtils.json2Bean(json, BaseResult.class);
                        netRequestSuccessed(json, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netRequestFialed();
                }
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addToShopCar(List<GoodBean> items) {
        UserInfo userInfo = SPUtils.getUserInfo();
        // The business id comes from the stored user info and is placed in the URL path.
        String url = Keys.BASE_URL + "/mapi/shoppingCart/add/business/list/" + userInfo.businessId + ".json";
        String jsons = JsonUtils.addToShopCar(items);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("加入购物车" + json);
                // An exception thrown while parsing the response is reported through the failure
                // handler.
                try {
                    BeanHead bh = GsonUtils.json2Bean(json, BeanHead.class);
                    if (bh != null && bh.head != null && "1".equals(bh.head.code)) {
                        netRequestSuccessed(json, bh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netRequestFialed();
                }
            }
        });
    }

}
