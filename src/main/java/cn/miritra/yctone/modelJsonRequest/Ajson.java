/*
 * Wraps the app's server endpoints as one-call request methods: most build a URL from
 * Keys.BASE_URL plus path segments, serialise their arguments with a JsonUtils helper, post with
 * OkUtils and parse the reply with GsonUtils inside an AjsonCallBack. Results go back to the one
 * AjsonResult held by the instance through netRequestSuccessed or netRequestFialed, so a listener
 * tells calls apart by the bean's type or by a tag prefixed to the json string. isSuccessJson is
 * the shared gate: it reads head.bcode, treats "1" as success and otherwise shows head.bmessage in
 * a toast, so calling it has a visible side effect. Many methods then also demand head.code "1"
 * and non-null data on the parsed bean before reporting success. The static limit is the page size
 * for most paged requests.
 */
package cn.miritra.yctone.modelJsonRequest;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.AppUpdataModel;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.ArticleResData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.BusinessBean;
import cn.miritra.yctone.bean.CommData;
import cn.miritra.yctone.bean.ImageCt;
import cn.miritra.yctone.bean.ImageUpLoadParameter;
import cn.miritra.yctone.bean.OssBean;
import cn.miritra.yctone.bean.ShopCarListBean;
import cn.miritra.yctone.bean.ShopcarNumData;
import cn.miritra.yctone.bean.ValidateBean;
import cn.miritra.yctone.bean.ZYUnderPayResponse;
import cn.miritra.yctone.bean.car.OtherBean;
import cn.miritra.yctone.bean.car.RSCarBean;
import cn.miritra.yctone.bean.car.RSGiftGoodsListBean;
import cn.miritra.yctone.bean.car.RequestCarGift;
import cn.miritra.yctone.bean.car.RequestDelBean;
import cn.miritra.yctone.bean.good.GoodStoreBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.MD5;
import cn.miritra.yctone.utils.TSUtil;
import com.ct.arequest.OkUtils;
import com.utils.LG;
import android.content.Context;
import android.text.TextUtils;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GoodDataBean;
import cn.miritra.yctone.bean.GoodDetailDataBean;
import cn.miritra.yctone.bean.LanJingLingData;
import cn.miritra.yctone.bean.MsgBean;
import cn.miritra.yctone.bean.PayResData;
import cn.miritra.yctone.bean.SBParameter;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.bean.StudyTopBean;
import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskDetailData;
import cn.miritra.yctone.bean.ask.AskListData;
import cn.miritra.yctone.bean.ask.AskPayData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.AskTypeData;
import cn.miritra.yctone.bean.good.LogisBean;
import java.util.List;
import cn.miritra.yctone.bean.BBsArticleArticlePriceDeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeDeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendEdBean;
import cn.miritra.yctone.bean.BaseDataIntParameter;
import cn.miritra.yctone.bean.BillDetail;
import cn.miritra.yctone.bean.BillGoods;
import cn.miritra.yctone.bean.BillGoodsDetail;
import cn.miritra.yctone.bean.BillList;
import cn.miritra.yctone.bean.BillMonth;
import cn.miritra.yctone.bean.MsgTypeBean;
import cn.miritra.yctone.bean.MyWealth;
import cn.miritra.yctone.bean.money.WithDrawData;
import cn.miritra.yctone.bean.money.WithdrawPoundData;
import cn.miritra.yctone.bean.ActivitysData;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodsCommentBean;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.bean.IconBean;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.bean.OrdGdsSubBean;
import com.miritra.base.app.bean.UserInfo;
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
import cn.miritra.yctone.utils.SPUtils;
import org.json.JSONObject;
import cn.miritra.yctone.bean.Billdate;
import cn.miritra.yctone.bean.Billoverview;
import cn.miritra.yctone.bean.Billstatistics;
import cn.miritra.yctone.bean.BrandBean;
import cn.miritra.yctone.bean.BrandPopBean;
import cn.miritra.yctone.bean.GTListByGoods;
import cn.miritra.yctone.bean.GTSimpleINfoForOnes;
import cn.miritra.yctone.bean.GoodsCatlistCatForGoodsGroup;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.TeamDe;
import cn.miritra.yctone.bean.Teamdetail;
import cn.miritra.yctone.bean.Teammy;
import cn.miritra.yctone.bean.category.CategoryBean;
import cn.miritra.yctone.bean.category.GLTodaySpeBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.activity.me.CouponActivityFragement;
import cn.miritra.yctone.bean.BeneBean;
import cn.miritra.yctone.bean.BeneCountRespBean;
import cn.miritra.yctone.bean.BeneDetailBean;
import cn.miritra.yctone.bean.BeneDetailListBean;
import cn.miritra.yctone.bean.BespeakBean;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListStordBean;
import cn.miritra.yctone.bean.CommImage;
import cn.miritra.yctone.bean.Companylist;
import cn.miritra.yctone.bean.HelpType;
import cn.miritra.yctone.bean.HelpTypeBack;
import cn.miritra.yctone.bean.HelpTypeRes;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.ServiceCommentTags;
import cn.miritra.yctone.bean.ServicescheduleDetail;
import cn.miritra.yctone.bean.ServicescheduleRefundDetail;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.bean.BBsArticleCatsBean;
import cn.miritra.yctone.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.bean.CommDataResBean;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.CouponVO;
import cn.miritra.yctone.bean.FindCompletedByStoreData;
import cn.miritra.yctone.bean.FindRebateCompleteData;
import cn.miritra.yctone.bean.GoodsArea;
import cn.miritra.yctone.bean.HeadBucketListData;
import cn.miritra.yctone.bean.HeadListGoodsByBucket;
import cn.miritra.yctone.bean.ImagesResBean;
import cn.miritra.yctone.bean.MoreBean;
import cn.miritra.yctone.bean.QueryStoreBalanceData;
import cn.miritra.yctone.bean.main.MainBean;
import com.squareup.okhttp.Request;

/**
 * 网络请求
 */
public class Ajson {

    /**
     * Page size sent as limit or pageSize by the paged requests. It is public and static, so a
     * change made anywhere applies to every instance's later requests; setting it to 10, for
     * example, makes supplierStoreindex, msgDetailList and the bill lists all ask for 10 rows.
     */
    public static int limit = 20;
    /**
     * The single listener for every reply of this instance. Only the constructor sets it, and it
     * may be null, in which case the private helpers drop each result without calling anything.
     */
    private AjsonResult ajsonResult;

    //  收藏店铺 / 取消供应商店铺收藏

    public void favoriteIsAddOrDel(final int supplierId, final boolean isAddOrDel) {
        // isAddOrDel chooses both the endpoint and the log label: for supplierId 12, true posts to
        // /mapi/favorite/add/12.json and false to /mapi/favorite/del/12.json. The body is an empty
        // BaseDataParameter wrapped by getRequestObjectCT, so the supplier is identified only by
        // the path.
        String url = null;
        final String s;
        if (isAddOrDel) {
            s = "收藏店铺";
            url = Keys.BASE_URL + "/mapi/favorite/add/" + supplierId + ".json";
        } else {
            s = "取消供应商店铺收藏";
            url = Keys.BASE_URL + "/mapi/favorite/del/" + supplierId + ".json";
        }
        String jsons = JsonUtils.getRequestObjectCT(new BaseDataParameter());
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson==" + s + "====="+"favoriteIsAddOrDel===" + json);
                // Every outcome reaches the listener as a success carrying a BaseResult. Failures
                // use a BaseResult built from a failure text, so the listener reads the result
                // message instead of waiting for netRequestFialed.
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, new BaseResult(isAddOrDel ? "收藏失败" : "取消收藏失败"));
                    } else {
                        // On success the server's own result text is overwritten with a fixed
                        // message that matches the action, so the listener can show
                        // bean.data.result as it is.
                        bean.data.result = isAddOrDel ? "收藏成功" : "取消收藏成功";
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    netRequestSuccessed(json, new BaseResult(isAddOrDel ? "收藏失败" : "取消收藏失败"));
                }
            }
        });
    }

    /**
     * 供应商店铺模块接口包含搜索
     *
     * @param supplierId      供应商id
     * @param page            页码
     * @param storeModuleType 店铺模块类型
     * @param sortType        排序方式
     * @param keyword         搜索关键词
     * @param brandIdList     品牌id
     * @param goodsCatId      商品分类id
     */
    public void supplierStoreindex(final int supplierId, final int page, final int storeModuleType, final int sortType, final String keyword, final String brandIdList, final String goodsCatId) {
        // Numeric arguments become strings through + "" because these BaseDataParameter fields are
        // strings; page 3 is sent as "3" and the page size comes from the static limit.
        String url = Keys.BASE_URL + "/mapi/supplierStore/index.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.supplierId = supplierId + "";
        baseDataParameter.page = page + "";
        baseDataParameter.limit = limit + "";
        baseDataParameter.sortType = sortType + "";
        baseDataParameter.storeModuleType = storeModuleType + "";
        baseDataParameter.keyword = keyword;
        // targetType is sent with a fixed value for this endpoint, whatever the caller passes.
        baseDataParameter.targetType = "15";
        baseDataParameter.brandIdList = brandIdList;
        baseDataParameter.goodsCatId = goodsCatId;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson==供应商店铺模块接口包含搜索" + "=====" + "supplierStoreindex===" + json);
                // The reply is parsed without isSuccessJson, so no automatic toast appears; on
                // failure this method shows bmessage itself when the head exists.
                final GoodStoreBean bean = GsonUtils.json2Bean(json, GoodStoreBean.class);
                // Either bcode "1" or "28203" counts as success, so a reply carrying the second
                // code still reaches the listener as a GoodStoreBean. A null bean, null data or
                // any other code ends in netRequestFialed.
                if (bean == null || bean.data == null || !("1".equals(bean.head.bcode) || "28203".equals(bean.head.bcode))) {
                    if (bean != null && bean.head != null)
                        TSUtil.show("" + bean.head.bmessage);
                    netRequestFialed();
                } else {
                    // setStordInstuBean prepares the parsed data before delivery, so the listener
                    // receives the bean already reshaped.
                    bean.data.setStordInstuBean();
                    netRequestSuccessed(json, bean);
                }
            }
        });

    }

    //  线下支付请求

    public void paymentbusinessrequest(final String requestJson) {
        // The payment request goes to Keys.PAY_URL rather than BASE_URL, and requestJson is posted
        // as given with no JsonUtils wrapping, so the caller must supply the complete request
        // body.
        String url = Keys.PAY_URL + "/mpay/payment/business/request.json";
        OkUtils.post(url, requestJson, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(final String json) {
                LG.e("线下支付" + json);
                if (isSuccessJson(json)) {
                    ZYUnderPayResponse bean = GsonUtils.json2Bean(json, ZYUnderPayResponse.class);
                    // Success also needs data.paymentInfo; a reply with bcode "1" whose
                    // paymentInfo is missing is reported as a failure.
                    if (bean == null || bean.data == null || bean.data.paymentInfo == null || !"1".equals(bean.head.bcode)) {
                        netRequestFialed();
                    } else {
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    //  购物车：makeType == 2 获取商品列表，否则删除商品或清空失效商品

    public void shoppingCartv3(final int makeType, final boolean isExpanded, final RequestDelBean data) {
        String url;
        String jsons;
        final String s;
        // makeType 2 posts only the nested shoppingCartParamBo to the list endpoint; any other
        // value posts the whole RequestDelBean to the delete endpoint. data must therefore be
        // non-null in both modes, and shoppingCartParamBo must be set when listing.
        if (makeType == 2) {
            url = Keys.BASE_URL + "/mapi/shoppingCart/v3/business/list.json";
            jsons = JsonUtils.getRequestObjectCT(data.shoppingCartParamBo);
            s = "购物车 商品列表";
        } else {
            url = Keys.BASE_URL + "/mapi/shoppingCart/v3/delete/item.json";
            jsons = JsonUtils.getRequestObjectCT(data);
            s = "购物车 删除购物车商品或清空失效商品";
        }
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e(s + json);
                if (isSuccessJson(json)) {
                    final RSCarBean bean = GsonUtils.json2Bean(json, RSCarBean.class);
                    // setDeaLData runs on any parsed bean before the success check, using makeType
                    // and isExpanded to shape the cart data.
                    if (bean != null) {
                        bean.setDeaLData(makeType, isExpanded);
                    }
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        // Failures split by mode: a list request reports netRequestFialed, while a
                        // delete shows a toast and reports success with Boolean false, so the
                        // delete caller gets a result it can react to.
                        if (makeType == 2) {
                            netRequestFialed();
                        } else {
                            TSUtil.show("删除失败!");
                            netRequestSuccessed(json, false);
                        }
                    } else {
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    if (makeType == 2) {
                        netRequestFialed();
                    } else {
                        TSUtil.show("删除失败!");
                        netRequestSuccessed(json, false);
                    }
                }
            }
        });
    }

    //  购物车 赠送活动列表

    public void shoppingCartv2businessactivtygiftlist(final int shopCartactivityButton, final int groupPosition, final int childPosition,RequestCarGift data) {
        String url = Keys.BASE_URL + "/mapi/shoppingCart/v3/business/activty/gift/list.json";
        String jsons = JsonUtils.getRequestObjectCT(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "购物车活动 ===shoppingCartv2businessactivtygiftlist======" + json);
                if (isSuccessJson(json)) {
                    final RSGiftGoodsListBean bean = GsonUtils.json2Bean(json, RSGiftGoodsListBean.class);
                    // An empty or missing giftGoodsList is handled like a failed request: a toast
                    // and a success callback with a null bean, so the listener must check for
                    // null.
                    if (bean == null || bean.data == null || bean.data.giftGoodsList == null || bean.data.giftGoodsList.size() <= 0) {
                        TSUtil.show("暂无数据! 请稍等!");
                        netRequestSuccessed(json, null);
                    } else {
                        // OtherBean carries the caller's button state and its group and child
                        // positions back with the reply, together with the activity type and
                        // condition from the server, so the listener can match the gifts to the
                        // cart row that asked for them.
                        OtherBean otherBean = new OtherBean();
                        otherBean.shopCartactivityButton = shopCartactivityButton;
                        otherBean.groupPosition = groupPosition;
                        otherBean.childPosition = childPosition;
                        otherBean.giftActivityType = bean.data.giftActivityType;
                        otherBean.preferCondition = bean.data.preferCondition;
                        bean.data.otherBean = otherBean;
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    TSUtil.show("暂无数据! 请稍等!");
                    netRequestSuccessed(json, null);
                }
            }
        });
    }

    //  删除门店图片

    public void businessImagedeletebusinessImageId_(final String businessImageId) {
        // businessImageId is embedded in the path, e.g. id 7 gives
        // /mapi/businessImage/delete/businessImageId_7.json; the body is the generic request from
        // JsonUtils.getRequest.
        String url = Keys.BASE_URL + "/mapi/businessImage/delete/businessImageId_" + businessImageId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "删除门店图片 ===businessImagedeletebusinessImageId_======" + json);
                if (isSuccessJson(json)) {
                    // The reply is parsed as ShopCarListBean only to check head and data; the
                    // listener gets just Boolean true or false.
                    final ShopCarListBean bean = GsonUtils.json2Bean(json, ShopCarListBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, false);
                    } else {
                        netRequestSuccessed(json, true);
                    }
                } else {
                    netRequestSuccessed(json, false);
                }
            }
        });
    }

    /**
     * 图片上传公共接口
     *
     * @param businessId 店铺id
     * @param imageType  图片类型
     * @param sourcePath 图片路径集合
     */
    public void uploadImageupdate(final String businessId, final int imageType, final String[] sourcePath, final String businessImageId) {
        // businessId goes into the path, while imageType and sourcePath go into the body through
        // getBaseDataImage.
        String url = Keys.BASE_URL + "/mapi/uploadImage/update/" + businessId + ".json";
        ImageUpLoadParameter imageUpLoadParameter = new ImageUpLoadParameter();
        imageUpLoadParameter.imageType = imageType;
        imageUpLoadParameter.sourcePath = sourcePath;
        String jsons = JsonUtils.getBaseDataImage(imageUpLoadParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "图片上传公共接口=========uploadImageupdate======" + json);

                // The reply is handled by image type: types 1 and 2 return the caller's own
                // sourcePath array on success and null otherwise, and types 3 and 4 parse an
                // ImageCt and report failure through netRequestFialed.
                if (imageType == 2 || imageType == 1) {
                    if (isSuccessJson(json)) {
                        netRequestSuccessed(json, sourcePath);
                    } else {
                        netRequestSuccessed(json, null);
                    }
                } else if (imageType == 3 || imageType == 4) {
                    if (isSuccessJson(json)) {
                        final ImageCt bean = GsonUtils.json2Bean(json, ImageCt.class);
                        if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                            netRequestFialed();
                        } else {
                            netRequestSuccessed(json, bean);
                        }
                    } else {
                        netRequestFialed();
                    }
                }
            }
        });
    }

    /***
     * oss上传 图片直传
     */
    public void ossPostPolicyGetOssPolicyP(final String parameter, final int key, final String imageLocal) {
        String url = Keys.BASE_URL + "/mapi/ossPostPolicy/getOssPolicy/" + key + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + " oss图片直传=========ossPostPolicyGetOssPolicy======" + json);

                // This reply is parsed without isSuccessJson, so a failed head shows the fixed
                // network toast rather than the server's message.
                final OssBean bean = GsonUtils.json2Bean(json, OssBean.class);
                if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                    TSUtil.show("网络异常，暂不能上传图片");
                    netRequestFialed();
                } else {
                    // A value from MD5.getUUIDByRules32Image is appended to the server-supplied
                    // dir and the local image path is stored on the bean, so the listener holds
                    // both the upload key and the file to send.
                    bean.data.dir = bean.data.dir + MD5.getUUIDByRules32Image();
                    bean.data.imageLocal = imageLocal;
                    // parameter is appended to the raw json passed as the first argument, which
                    // lets callers tag the reply; the short overloads pass an empty string, so the
                    // json arrives unchanged.
                    netRequestSuccessed(json + parameter, bean);
                }

            }
        });
    }

    /***
     * oss上传 图片直传，带图片序号
     */
    public void ossPostPolicyGetOssPolicyP(final String parameter, final int key, final String imageLocal, final int index) {
        // Same flow as the three-argument form, but also stores index on the bean so replies for
        // several images can be matched to their slots even when they come back out of order.
        String url = Keys.BASE_URL + "/mapi/ossPostPolicy/getOssPolicy/" + key + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + " oss图片直传=========ossPostPolicyGetOssPolicy======" + json);

                final OssBean bean = GsonUtils.json2Bean(json, OssBean.class);
                if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                    TSUtil.show("网络异常，暂不能上传图片");
                    netRequestFialed();
                } else {
                    bean.data.dir = bean.data.dir + MD5.getUUIDByRules32Image();
                    bean.data.imageLocal = imageLocal;
                    bean.data.index = index;
                    netRequestSuccessed(json + parameter, bean);
                }

            }
        });
    }

    /**
     * Short form with no tag: it passes an empty parameter, so the listener receives the plain
     * json.
     */
    public void ossPostPolicyGetOssPolicy(int key, String imageLocal) {
        ossPostPolicyGetOssPolicyP("", key, imageLocal);
    }

    /**
     * Short form of the indexed variant, again with an empty tag.
     */
    public void ossPostPolicyGetOssPolicy(int key, String imageLocal, int index) {
        ossPostPolicyGetOssPolicyP("", key, imageLocal, index);
    }

    //  商品发表评论

    public void goodsCommentcreateorderGoods(String orderGoodsId, final CommData data) {
        // orderGoodsId goes into the path and the comment data into the body via getCommData.
        String url = Keys.BASE_URL + "/mapi/goodsComment/create/orderGoods/" + orderGoodsId + ".json";
        String jsons = JsonUtils.getCommData(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "商品发表评论=========goodsCommentcreateorderGoods======" + json);
                // The listener receives the caller's own CommData back whatever the server
                // answered, so it has to inspect json to learn whether the comment was saved.
                netRequestSuccessed(json, data);
            }
        });
    }

    //  发布文章

    public void bbsArticlecreateartCatId_(String catId, final ArticleResData data) {
        // catId is embedded as artCatId_ in the path; as with comments, the listener gets the
        // original ArticleResData back and must read json for the outcome.
        String url = Keys.BASE_URL + "/mapi/bbsArticle/create/artCatId_" + catId + ".json";
        String jsons = JsonUtils.getArticleData(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + "=========bbsArticlecreateartCatId_======" + json);
                netRequestSuccessed(json, data);
            }
        });
    }

    //  供应商专区

    public void supplierSupply(final String userId, final String userType, String supplyId) {
        // A .do endpoint; userId, userType and supplierId travel in the body, not the path.
        String url = Keys.BASE_URL + "/mapi/wst/supplierSupply/listGoods.do";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.userId = userId;
        parameter.userType = userType;
        parameter.supplierId = supplyId;

        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "供应商专区=========supplierSupply======" + json);
                // Any exception thrown while handling this reply is printed and swallowed, so in
                // that case the listener hears nothing.
                try {
                    final AreaSpecialBean bean = GsonUtils.json2Bean(json, AreaSpecialBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestFialed();
                    } else {
                        // Only bean.data is handed over, not the whole bean.
                        netRequestSuccessed(json, bean.data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  查看最新APP版本信息

    public void appversiongetLatestVersionInfo() {
        String url = Keys.BASE_URL + "/mapi/sys/app/version/getLatestVersionInfo.json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "查看最新APP版本信息=========appversiongetLatestVersionInfo======" + json);
                // The parsed AppUpdataModel is passed on without any success check and may be null
                // when parsing fails, so the listener must null-check it and read its head itself.
                final AppUpdataModel bean = GsonUtils.json2Bean(json, AppUpdataModel.class);
                netRequestSuccessed(json, bean);
            }
        });
    }

    /***
     * 管理中心 统计数据
     */
    public void sorderstatBybusiness() {

        String url = Keys.BASE_URL + "/mapi/sorder/statBybusiness.json";
        // The body comes from JsonUtils.getFilter with a fixed filter value.
        String jsons = JsonUtils.getFilter("10");
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "管理中心  管理中心===sorderstatBybusiness======" + json);

                if (isSuccessJson(json)) {
                    final BusinessBean bean = GsonUtils.json2Bean(json, BusinessBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestFialed();
                    } else {
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    /***
     * 验证扫描到的券码
     */
    public void sordervalidateonStore(final String couponCode) {
        // Only couponCode is set; the rest of the body is filled by getBaseData.
        String url = Keys.BASE_URL + "/mapi/sorder/validate/onStore.json";
        BaseDataParameter data = new BaseDataParameter();
        data.couponCode = couponCode;
        String jsons = JsonUtils.getBaseData(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "管理中心 扫描结果验证====验证===sordervalidateonStore======" + json);

                if (isSuccessJson(json)) {
                    final ValidateBean bean = GsonUtils.json2Bean(json, ValidateBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                    } else {
                        // The json is prefixed with the method name so a listener shared with
                        // sordercompleteonStore can tell the two ValidateBean replies apart.
                        netRequestSuccessed("sordervalidateonStore" + json, bean);
                    }
                }
            }
        });
    }

    /***
     * 确认消券
     */
    public void sordercompleteonStore(final String sorderId) {
        String url = Keys.BASE_URL + "/mapi/sorder/complete/onStore.json";
        // Only sorderId is set on the parameter.
        BaseDataParameter bd = new BaseDataParameter();
        bd.sorderId = sorderId;
        String jsons = JsonUtils.getBaseData(bd);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "扫描结果验证==确认消券===sordercompleteonStore======" + json);
                if (isSuccessJson(json)) {
                    final ValidateBean bean = GsonUtils.json2Bean(json, ValidateBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                    } else {
                        // Prefixed with this method's name for the same reason as the validate
                        // call.
                        netRequestSuccessed("sordercompleteonStore" + json, bean);
                    }
                }
            }
        });
    }

    //  获取购物车列表

    public void shoppingCartv2businesslist(final String selectedGoodsAttrIds) {
        String url = Keys.BASE_URL + "/mapi/shoppingCart/v2/business/list.json";
        // selectedGoodsAttrIds is placed in the body through JsonUtils.getShopCar.
        String jsons = JsonUtils.getShopCar(selectedGoodsAttrIds);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "购物车  购物车===shoppingCartv2businesslist======" + json);
                if (isSuccessJson(json)) {
                    final ShopCarListBean bean = GsonUtils.json2Bean(json, ShopCarListBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestFialed();
                    } else {
                        netRequestSuccessed(json, bean);
                    }
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    //  购物车 删除失效商品

    public void shoppingCartdeletebusiness(String del) {
        // del goes into the path unchanged.
        String url = Keys.BASE_URL + "/mapi/shoppingCart/delete/business/list/" + del + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "购物车 删除失效商品===shoppingCartdeletebusiness======" + json);
                // onResponse reports Boolean true whatever the reply contains.
                netRequestSuccessed(json, true);
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    public void shoppingCartupdatebusiness(String id, final ShopcarNumData snd) {
        // The cart item id goes into the path and the new quantity into the body through
        // getUpdateNum1.
        String url = Keys.BASE_URL + "/mapi/shoppingCart/update/business/quantity/v2/" + id + ".json";
        String jsons = JsonUtils.getUpdateNum1(snd);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=" + "购物车  更新数据 ===shoppingCartupdatebusiness======" + json);

                // The bean is the method's name, whatever the reply, so the listener must read
                // json to learn the outcome.
                netRequestSuccessed(json, "shoppingCartupdatebusiness");

            }
        });
    }




    /**
     * 区域特供商品列表
     */
    public void areaSpecialSupply(BaseDataParameter bp) {
        String url = Keys.BASE_URL + "/mapi/wst/areaSpecialSupply/listGoods.do";

        // The caller builds the whole BaseDataParameter; this method only serialises it.
        String jsons = JsonUtils.getBaseData(bp);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=区域特供  区域特供===areaSpecialSupply======" + json);

                AreaSpecialBean bean = GsonUtils.json2Bean(json, AreaSpecialBean.class);

                // Three outcomes: success passes bean.data; a parsed reply with a head but a
                // non-"1" bcode passes the server message as the json argument with Boolean false;
                // anything else reports netRequestFialed.
                if (bean != null && bean.data != null&&"1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean.data);
                } else if (bean != null && bean.head != null && !"1".equals(bean.head.bcode)) {
                    netRequestSuccessed(bean.head.bmessage + "", false);
                } else {
                    netRequestFialed();
                }
            }

        });
    }

    /**
     * 学习园地顶部类目
     */
    public void bbsArticleCatlistparent(Context context, String parent) {
        // parent is embedded as parent_<value>, e.g. parent 3 gives
        // /mapi/bbsArticleCat/list/parent_3.json.
        String url = Keys.BASE_URL + "/mapi/bbsArticleCat/list/parent_" + parent + ".json";

        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=学习园地  上面头部的===bbsArticleCatlistparent======" + json);

                // Success needs bcode "1" from isSuccessJson and also head.code "1" on the parsed
                // bean, so both head fields must be set for the StudyTopBean to reach the
                // listener.
                if (isSuccessJson(json)) {
                    StudyTopBean bean = GsonUtils.json2Bean(json, StudyTopBean.class);

                    if (bean != null && bean.data != null&&"1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }

        });
    }

    /**
     * 学习园地类目下的文章列表
     */
    public void bbsArticlelistartCatId(String page, String id) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/list/artCatId_" + id + ".json";

        // getMoreSort receives the page and fixed sort arguments; the built request is logged
        // before it is sent.
        String jsons = JsonUtils.getMoreSort(page, "1", "", "1");

        LG.e("Ajson=  学习园地  下面列表数据的URL===bbsArticlelistartCatId=====request=" + jsons);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=  学习园地  下面列表数据的URL===bbsArticlelistartCatId====onResponse==" + json);

                if (isSuccessJson(json)) {
                    StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);

                    if (bean != null && bean.data != null&&"1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }

        });
    }

    /**
     * 商品属性
     *
     * @param id  商品Id
     */
    public void detailInfov2(String id, List<GoodDataBean> bss) {
        String url = Keys.BASE_URL + "/mapi/goods/detailInfo/v2/" + id + ".json";

        // The selected attribute list is wrapped in GoodDetailDataBean so it travels in the body
        // through getShopCar.
        GoodDetailDataBean db = new GoodDetailDataBean(bss);

        String jsons = JsonUtils.getShopCar(db);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 商品属性数据===detailInfov2======" + json);

                if (isSuccessJson(json)) {
                    // The parsed GSAttrBean reuses the name bss inside the callback; this local
                    // shadows the list parameter only within onResponse.
                    GSAttrBean bss = GsonUtils.json2Bean(json, GSAttrBean.class);

                    if (bss != null && bss.data != null&&"1".equals(bss.head.code)) {
                        netRequestSuccessed(json, bss);
                        return;
                    }
                }

                netRequestFialed();
            }

        });
    }

    /**
     * 客服-记录客服类别服务
     */
    public void customerServiceOrder(int ps, int obj, String name) {
        String url = Keys.BASE_URL + "/mapi/customerService/customerServiceOrder.json";

        BaseDataParameter bp = new BaseDataParameter();
        // serviceType, objectId and customerServiceName are sent as given.
        bp.serviceType = ps;
        bp.objectId = obj;
        bp.customerServiceName = name;

        String jsons = JsonUtils.getBaseData(bp);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                // The reply is only logged; this callback does not call the listener.
                LG.e("Ajson=  客服-记录客服类别服务===customerServiceOrder======" + json);
            }

        });
    }

    /**
     * 获取所有消息类型
     *
     * @param userType 当前用户类型
     * @param userId   当前用户ID
     */
    public void messageCatList(String userType, String userId) {
        // userType and userId both go into the path, e.g. userType 1 and userId 5 give
        // /mapi/message/cat/list/userType_1_userId_5.json.
        String url = Keys.BASE_URL + "/mapi/message/cat/list/userType_" + userType
                + "_userId_" + userId + ".json";

        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 获取所有消息类型===messageCatList======" + json);

                if (isSuccessJson(json)) {
                    MsgBean data = GsonUtils.json2Bean(json, MsgBean.class);
                    if (data != null && data.data != null&&"1".equals(data.head.code)) {
                        netRequestSuccessed(json, data);
                        return;
                    }
                }

                // On any failure the listener gets Boolean true instead of a MsgBean, so it tells
                // success from failure by the bean's type.
                netRequestSuccessed(json, true);
            }

        });
    }

    /**
     * 蓝精灵账户详情
     */
    public void ljlAccountDetail() {
        String url = Keys.BASE_URL + "/mapi/ljlpay/usr/ljlAccountDetail.json";

        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=蓝精灵=======================ljlAccountDetail=onResponse=====" + json);

                // Parsed without isSuccessJson, so no toast; success needs only bcode "1", not
                // data.
                LanJingLingData data = GsonUtils.json2Bean(json, LanJingLingData.class);
                if (data != null && "1".equals(data.head.bcode)) {
                    netRequestSuccessed(json, data);
                } else {
                    // On failure the message goes in the json slot with Boolean false: the
                    // server's bmessage, or 服务器繁忙 when the bean did not parse or the message is
                    // empty.
                    netRequestSuccessed(data == null || TextUtils.isEmpty(data.head.bmessage) ? "服务器繁忙" : data.head.bmessage, false);
                }


            }

        });
    }

    /**
     * 文章支付
     */
    public void createBbsPay(AskRequest bps) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/pay/createBbsPay.json";

        // askReque serialises the AskRequest built by the caller.
        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson================文章支付========createBbsPay======" + json);

                PayResData bean = GsonUtils.json2Bean(json, PayResData.class);

                // Same reporting pattern as ljlAccountDetail: a PayResData on success, a message
                // with Boolean false otherwise.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 文章/评论 点赞
     * 1 点赞，其他 取消点赞
     */
    public void createPraise(AskRequest bps, final int isAdd) {
        // isAdd 1 selects createPraise and any other value cancelPraise; the same AskRequest body
        // is sent to both.
        String pUrl = isAdd == 1 ? "/mapi/bbsArticlePraise/createPraise.json"
                : "/mapi/bbsArticlePraise/cancelPraise.json";
        String url = Keys.BASE_URL + pUrl;

        String jsons = JsonUtils.askReque(bps);

        LG.e("URL==" + url);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson================文章/评论取消点赞========quotation_price_adopt======" + json);

                AskBaseData bean = GsonUtils.json2Bean(json, AskBaseData.class);
                // Success is reported as Boolean true; failures put the message in the json slot
                // with Boolean false.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, true);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 删除回复（提问，报价，贴）
     */
    public void delete_reply(int id) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/delete/delete_reply.json";

        // Only replyId is set on a fresh AskRequest.
        AskRequest bps = new AskRequest();
        bps.replyId = id;

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson================删除回复（提问，报价，贴）========delete_reply======" + json);

                AskBaseData bean = GsonUtils.json2Bean(json, AskBaseData.class);

                // Success gives true, failure the message with false, as in createPraise.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, true);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 回复（贴吧，求购，提问）
     */
    public void reply_article_detail(AskRequest pd) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/reply_article_detail.json";

        // The caller's AskRequest is sent as it is.
        String jsons = JsonUtils.askReque(pd);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=回复（贴吧，求购，提问）===reply_article_detail======" + json);

                AskBaseData bean = GsonUtils.json2Bean(json, AskBaseData.class);

                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, true);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 提问详情页面
     */
    public void query_article_detail(AskRequest bps) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/query/query_ask_detail.json";

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 20详情页面===query_ask_detail======" + json);

                // Parsed without isSuccessJson; success needs only bcode "1".
                AskDetailData bean = GsonUtils.json2Bean(json, AskDetailData.class);

                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // Unlike its neighbours, failure keeps the raw json as the first argument and
                    // passes the message string as the bean, so the listener sees a String bean on
                    // failure and an AskDetailData on success.
                    netRequestSuccessed(json, bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage);

                }
            }

        });
    }

    /**
     * 发布提问保存
     */
    public void save_article_post_ask(AskRequest bps) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/save_article_post_ask.json";

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 发布提问保存===to_article_post_ask======" + json);

                // A successful save hands over the AskPayData; failures follow the
                // message-with-false pattern.
                AskPayData bean = GsonUtils.json2Bean(json, AskPayData.class);

                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 编辑提问保存
     */
    public void update_article_post_ask(AskRequest bps) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/edit/update_article_post_ask.json";

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 编辑提问保存===update_article_post_ask======" + json);

                // Same handling as the save call, against the edit endpoint.
                AskPayData bean = GsonUtils.json2Bean(json, AskPayData.class);

                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestSuccessed(bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage, false);
                }
            }

        });
    }

    /**
     * 进入发布提问页面
     */
    public void to_article_post_ask(int articleType) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/to_article_post_ask.json";

        AskRequest bps = new AskRequest();
        // Only articleType is set on the request.
        bps.articleType = articleType;

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 进入发布提问页面===to_article_post_ask======" + json);

                AskTypeData bean = GsonUtils.json2Bean(json, AskTypeData.class);

                // Success also needs data; on failure the json keeps its slot and the message
                // string is passed as the bean.
                if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestSuccessed(json, bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage);
                }
            }

        });
    }

    /**
     * 进入编辑提问页面
     */
    public void edit_article_post_ask(int articleId) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/edit/edit_article_post_ask.json";

        AskRequest bps = new AskRequest();
        // Only articleId is set; reporting matches to_article_post_ask.
        bps.articleId = articleId;

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 编辑提问页面===to_article_post_ask======" + json);

                AskTypeData bean = GsonUtils.json2Bean(json, AskTypeData.class);

                if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestSuccessed(json, bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage);
                }
            }

        });
    }


    /**
     * 5.10	查看物流-根据订单编号查询
     * isReturnProduct 为 1 时按售后服务单查询
     */
    public void logisticsDeliverySplit(String orderNo, final int isReturnProduct) {
        // By default orderNo is embedded in the delivery path; with isReturnProduct 1 the URL is
        // replaced by the after-sales express endpoint and orderNo travels in the body as
        // serviceId instead.
        String url = Keys.BASE_URL + "/mapi/logistics/deliverySplit/findByOrder/orderId_" + orderNo + ".json";
        BaseDataParameter bps = new BaseDataParameter();
        if (isReturnProduct == 1) {
            url = Keys.BASE_URL + "/mapi/order/afs/service/listExpressNew.json";
            bps.serviceId = orderNo;
        }
        String jsons = JsonUtils.getBaseData(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=5.10 查看物流-根据订单编号查询======" + json);

                // Parsing is wrapped in try so a malformed reply still gets an answer.
                try {
                    LogisBean bean = GsonUtils.json2Bean(json, LogisBean.class);
                    if (bean != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, bean);
                    } else {
                        // A non-success reply and a parse exception both report Boolean true, so a
                        // Boolean bean marks every case without a LogisBean.
                        netRequestSuccessed(json, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netRequestSuccessed(json, true);
                }
            }

        });
    }

    /**
     * 删除文章（提问，求购，贴）
     */
    public void delete_article(int aid) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/delete/delete_article.json";

        AskRequest p = new AskRequest();
        // Only articleId is set; bbsArticledelete posts to the same endpoint with a different body
        // helper and reply type.
        p.articleId = aid;

        String jsons = JsonUtils.askReque(p);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 删除文章（提问，求购，贴）===delete_article======" + json);

                AskBaseData bean = GsonUtils.json2Bean(json, AskBaseData.class);

                // Success gives true; failure gives json with the message string as the bean.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, true);
                } else {
                    netRequestSuccessed(json, bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage);
                }
            }

        });
    }

    /**
     * 问答主页
     */
    public void bbsArticleAskMain(AskRequest bps) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/articleType/to_cat_index_ask_page.json";

        String jsons = JsonUtils.askReque(bps);
        // The serialised request is logged before sending.
        LG.e("requests-==:" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 问答主页===bbsArticleAskMain======" + json);

                if (isSuccessJson(json)) {
                    AskListData bean = GsonUtils.json2Bean(json, AskListData.class);
                    // isSuccessJson has already confirmed bcode "1" in the raw reply, so this
                    // passes whenever the bean parsed and carries data.
                    if (bean != null && bean.data != null && bean.head.bcode.equals("1")) {
                        netRequestSuccessed(json, bean);
                    } else {
                        // A parsed reply without data gives the message string as the bean; a
                        // failed bcode gives netRequestFialed.
                        netRequestSuccessed(json, bean == null || TextUtils.isEmpty(bean.head.bmessage) ? "服务器繁忙" : bean.head.bmessage);
                    }
                } else {
                    netRequestFialed();
                }
            }

        });
    }

    /**
     * 发布求购保存（isAdd 为 1）或编辑求购保存
     */
    public void bbsArticleCreatSave(final int isAdd, SBParameter bps) {
        String url, classT;
        // isAdd 1 saves a new purchase post and any other value saves an edit. classT is assigned
        // once on each branch, so it stays effectively final and the callback may read it for its
        // log.
        if (isAdd == 1) {
            classT = "23.26 发布求购保存";
            url = Keys.BASE_URL + "/mapi/bbsArticle/creat/save_article_post_purchase.json";
        } else {
            classT = "23.28 编辑求购 保存";
            url = Keys.BASE_URL + "/mapi/bbsArticle/edit/update_article_post_purchase.json";
        }

        // The SBParameter is serialised by its own helper, getBaseDataSBParameter.
        String jsons = JsonUtils.getBaseDataSBParameter(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + classT + "===bbsArticleCreatSave==onResponse====" + json);

                if (isSuccessJson(json)) {
                    BaseResultImage bss = GsonUtils.json2Bean(json, BaseResultImage.class);

                    // Needs head.code "1" and data besides the bcode check; a parsed
                    // BaseResultImage goes to the listener, anything else fails.
                    if (bss != null && bss.data != null && "1".equals(bss.head.code)) {
                        netRequestSuccessed(json, bss);
                        return;
                    }
                }

                netRequestFialed();
            }

        });
    }



	// 25.22 删除文章（提问，求购，贴）
	public void bbsArticledelete(int articleId) {
		// Same endpoint as delete_article, but with BaseDataIntParameter serialised by
		// getBaseDataInt, and success passes the BaseResultImage rather than true.
		String url = Keys.BASE_URL + "/mapi/bbsArticle/delete/delete_article.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleId = articleId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.22 删除文章（提问，求购，贴）===bbsArticleCreatSave==bbsArticledelete===="
						+ json);
				if (isSuccessJson(json)) {
					BaseResultImage bean = GsonUtils.json2Bean(json,
							BaseResultImage.class);
					// Only success calls the listener; a failed bcode produces the isSuccessJson
					// toast and no callback.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					}
				}
			}
		});
	}

	// 23.31 报价采纳
	public void bbsArticlereplyquotation_price_adopt(int replyId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/quotation_price_adopt.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		// replyId is the only field set.
		baseDataParameter.replyId = replyId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=23.31 报价采纳=====bbsArticlereplyquotation_price_adopt=onResponse==="
						+ json);
				if (isSuccessJson(json)) {
					BaseResultImage bean = GsonUtils.json2Bean(json,
							BaseResultImage.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						// Success is signalled by the string "caina" as the bean rather than the
						// parsed result, so the listener matches on that tag.
						netRequestSuccessed(json, "caina");
					}
				}
			}
		});
	}

	// 25. 20详情页面（贴吧，提问，求购）===bbsArticlequery==onResponse====
	public void bbsArticlequery(int articleId, int requestType,
			String currentPage) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/query/query_article_detail.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleId = articleId;
		baseDataParameter.requestType = requestType;
		// Integer.parseInt throws NumberFormatException for a non-numeric currentPage before any
		// request is sent; pageSize comes from the static limit.
		baseDataParameter.currentPage = Integer.parseInt(currentPage);
		baseDataParameter.pageSize = limit;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25. 20详情页面（贴吧，提问，求购）===bbsArticlequery==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeDeBean bean = GsonUtils.json2Bean(json,
							BBsArticleArticleTypeDeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 25.25.1 求购页面===bbsArticleCreatTo_article_post_purchase==onResponse====
	public void bbsArticleCreatTo_article_post_purchase(int articleType) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/to_article_post_purchase.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		// Only articleType is set on the int parameter.
		baseDataParameter.articleType = articleType;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.25.1 求购页面===bbsArticleCreatTo_article_post_purchase==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeSendBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticleTypeSendBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						// Parsed but unsuccessful replies give a null bean, while a failed bcode
						// gives netRequestFialed, so the listener has three outcomes to handle.
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 25.27 编辑发布求购的页面===bbsArticleedit==onResponse====
	public void bbsArticleedit(int articleId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/edit/edit_article_post_purchase.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		// Only articleId is sent.
		baseDataParameter.articleId = articleId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.27 编辑发布求购的页面===bbsArticleedit==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeSendEdBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticleTypeSendEdBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				// Any failure, including a failed bcode, sends the string "finish" as the bean
				// instead of calling netRequestFialed.
				netRequestSuccessed(json, "finish");
			}
		});
	}

	// 25.31 报价详情===bbsArticlearticleReply==onResponse====
	public void bbsArticlearticleReply(int replyId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/quotation_price_detail.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		// Only replyId is sent.
		baseDataParameter.replyId = replyId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson= 25.31 报价详情===bbsArticlearticleReply==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticlePriceDeBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticlePriceDeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				// Every path that does not return early above ends here.
				netRequestFialed();
			}
		});
	}

	// 25.30 求购主页===bbsArticleArticleType==onResponse====
	public void bbsArticleArticleType(int artCatId, String currentPage,
			int isMy) {
		String url ;
		    // url is assigned only once, to the purchase index endpoint.
		    url = Keys.BASE_URL + "/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json";
		    
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.artCatId = artCatId + "";
		// Parsing and re-stringifying normalises the page, e.g. "03" becomes "3"; non-numeric text
		// throws before sending. isMy is passed through as a number.
		baseDataParameter.currentPage = Integer.parseInt(currentPage) + "";
		baseDataParameter.pageSize = limit + "";
		baseDataParameter.isMy = isMy;
		
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.30 求购主页===bbsArticleArticleType==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeBean bean = GsonUtils.json2Bean(json,
							BBsArticleArticleTypeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 获取对应消息类型列表
	public void msgDetailList(String userType, String userId,
			String msgCatId, String msgPeriodType, String page) {
		// userType, userId and msgCatId are joined into the path, e.g. 1, 5 and 2 give
		// userType_1_userId_5_msgCat_2.json.
		String url = Keys.BASE_URL + "/mapi/message/listByCat/userType_"
				+ userType + "_userId_" + userId + "_msgCat_" + msgCatId
				+ ".json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		// The body carries the period type, page and the static page size.
		baseDataParameter.msgPeriodType = msgPeriodType;
		baseDataParameter.page = page;
		baseDataParameter.limit = limit + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=24.3 获取对应消息类型列表===msgDetailList======" + json);
				if (isSuccessJson(json)) {
					MsgTypeBean bean = GsonUtils.json2Bean(json,
							MsgTypeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						// A parsed reply without data or with another code gives a null bean; only
						// a failed bcode reports netRequestFialed.
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 11.17 查看月份账单信息===billMonth======
	public void billMonth(String month) {
		String url = Keys.BASE_URL + "/mapi/bill/month.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		// month + "" turns a null month into the text "null".
		baseDataParameter.month = month + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.17 查看月份账单信息===billMonth======" + json);
				if (isSuccessJson(json)) {
					BillMonth bean = GsonUtils
							.json2Bean(json, BillMonth.class);
					// Only head is required here, not data, so a successful reply with empty data
					// still reaches the listener.
					if (bean != null && bean.head != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.19 查看团队成员产生分利的商品信息===billGoodsDetail======
	public void billGoodsDetail(String page, int id, int type, String month,
			String beginDate, String endDate) {
		String url = Keys.BASE_URL + "/mapi/bill/order/detail.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		// id and type are numbers sent as strings.
		baseDataParameter.id = id + "";
		baseDataParameter.type = type + "";
		baseDataParameter.page = page + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.month = month + "";
		// beginDate and endDate are built by appending the day number and 日 to month, e.g. month M
		// with beginDate "1" gives "M1日"; month is also sent on its own.
		baseDataParameter.beginDate = month + beginDate + "日";
		baseDataParameter.endDate = month + endDate + "日";

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.19 查看团队成员产生分利的商品信息===billGoodsDetail======"
						+ json);
				if (isSuccessJson(json)) {
					BillGoodsDetail bean = GsonUtils.json2Bean(json,
							BillGoodsDetail.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.18 查看团队成员分利统计信息===billGoods======
	public void billGoods(String page, String month, int beginDate,
			int endDate, int orderBy, int type) {
		String url = Keys.BASE_URL + "/mapi/bill/goods.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.month = month + "";
		// Same date building as billGoodsDetail, with int days: beginDate 3 becomes month + "3日".
		baseDataParameter.beginDate = month + beginDate + "日";
		baseDataParameter.endDate = month + endDate + "日";
		baseDataParameter.orderBy = orderBy + "";
		// The type argument is sent as userType here, not as type.
		baseDataParameter.userType = type + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.page = page + "";

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.18 查看团队成员分利统计信息===billGoods======" + json);
				if (isSuccessJson(json)) {
					BillGoods bean = GsonUtils
							.json2Bean(json, BillGoods.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.16 查看账单详情===billDetail======
	public void billDetail(int id, int type) {
		String url = Keys.BASE_URL + "/mapi/bill/detail.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		// id and type identify the bill.
		baseDataParameter.id = id + "";
		baseDataParameter.type = type + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.16 查看账单详情===billDetail======" + json);
				if (isSuccessJson(json)) {
					BillDetail bean = GsonUtils
							.json2Bean(json, BillDetail.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.15 查看总账单===billList======
	public void billList(String page, int type, String month, String beginDate,
			String endDate, int userId, int userType) {
		String url = Keys.BASE_URL + "/mapi/bill/list.json";

		BaseDataParameter baseDataParameter = new BaseDataParameter();

		baseDataParameter.type = type + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.page = page + "";
		// month is sent only when it is non-empty.
		if (!TextUtils.isEmpty(month)) {
			baseDataParameter.month = month + "";
		}

		// The user and the date range are added only together: userId and userType must both
		// differ from -1 and both dates must be non-empty, otherwise none of the four fields is
		// set.
		if (userId != -1 && userType != -1 && !TextUtils.isEmpty(beginDate)
				&& !TextUtils.isEmpty(endDate)) {
			baseDataParameter.userId = userId + "";
			baseDataParameter.userType = userType + "";
			baseDataParameter.beginDate = beginDate + "";
			baseDataParameter.endDate = endDate + "";
		}
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.15 查看总账单===billList======" + json);
				if (isSuccessJson(json)) {
					BillList bean = GsonUtils.json2Bean(json, BillList.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 21.1 我的财富===mywealth======
	public void myWealth() {
		String url = Keys.BASE_URL + "/mapi/my/wealth.json";
		// An empty parameter; getBaseData supplies the rest of the request.
		BaseDataParameter baseDataParameter = new BaseDataParameter();

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=21.1 我的财富===mywealth======" + json);
				if (isSuccessJson(json)) {
					MyWealth bean = GsonUtils.json2Bean(json, MyWealth.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						// A parsed reply that fails the data or code check gives a null bean
						// rather than a failure callback.
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 12.10 提现收费提示===withdrawPoundage======
	public void withdrawPoundage(String userBankId, String withDrawValue) {
		String url = Keys.BASE_URL + "/mapi/businessRebate/withdrawPoundage.json";
		BaseDataParameter parameter = new BaseDataParameter();
		// userBankId and withDrawValue tell the server which card and amount the fee applies to.
		parameter.userBankId = userBankId;
		parameter.withDrawValue = withDrawValue;

		String jsons = JsonUtils.getBaseData(parameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  12.10 提现收费提示===withdrawBySMS======" + json);
				WithdrawPoundData bean = GsonUtils.json2Bean(json,
						WithdrawPoundData.class);
				// Parsed without isSuccessJson, so a failure gives no toast, only
				// netRequestFialed.
				if (bean != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, bean);
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 30.3 提交提现金额提取申请===withdrawBySMS======
	public void withdrawBySMS(String userBankId, String withDrawValue,
			String validate_code, String request_key, String request_token) {
		String url = Keys.BASE_URL + "/mapi/businessRebate/withdrawBySMS.json";
		BaseDataParameter parameter = new BaseDataParameter();
		// The bank card, amount and validate_code go into the body.
		parameter.userBankId = userBankId;
		parameter.withDrawValue = withDrawValue;
		parameter.validate_code = validate_code;
		
		String jsons = JsonUtils.getBaseData(parameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  30.3 提交提现金额提取申请===withdrawBySMS======" + json);
				BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
				if (bean != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, true);
				} else {
					// Failure tags the json with withdrawBySMS_failed and passes the server
					// message as the bean, or null when the reply did not parse; success passes
					// true.
					netRequestSuccessed("withdrawBySMS_failed" + json,
							bean != null ? bean.head.bmessage : null);
				}
			}
		});
	}

	// 30.3 提现时发送短信验证码===sendOnWithdraw======
	public void sendOnWithdraw(String request_key) {
		String url = Keys.BASE_URL + "/mapi/sms/withdraw/sendOnWithdraw.json";
		BaseDataParameter parameter = new BaseDataParameter();
		// Only request_key is sent.
		parameter.request_key = request_key;
		
		String jsons = JsonUtils.getBaseData(parameter);
		
		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  30.3 提现时发送短信验证码===sendOnWithdraw======" + json);
				BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
				if (bean != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, true);
				} else {
					// Failure is tagged sendOnWithdraw_failed with the message or null, mirroring
					// withdrawBySMS.
					netRequestSuccessed("sendOnWithdraw_failed" + json,
							bean != null ? bean.head.bmessage : null);
				}
			}
		});
	}

	// 12.9 查看提现余额===withdrawqueryTotalBalance======
	public void withdrawqueryTotalBalance() {
		String url = Keys.BASE_URL + "/mapi/businessRebate/queryTotalBalance.json";
		BaseDataParameter parameter = new BaseDataParameter();
		// An empty parameter for the balance query.
		String jsons = JsonUtils.getBaseData(parameter);
		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=12.9 查看提现余额===withdrawqueryTotalBalance======" + json);
				WithDrawData bean = GsonUtils.json2Bean(json, WithDrawData.class);
				if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, bean);
				} else {
					// Failure tags the json and passes bmessage + "", so a null message arrives as
					// the text "null" and an unparsable reply as an empty string.
					netRequestSuccessed("withdrawqueryTotalBalance_failed" + json,bean != null ? bean.head.bmessage+"" : "");
				}
			}
		});
	}


    // Builds and sends JSON requests for shop, order, after-sales and favourite endpoints,
    // then passes the parsed results to shared success and failure handlers.

    // 底部工具组Icon
    public void appBottomIcon() {
        String url = Keys.BASE_URL + "/mapi/index/appBottom.json";
        // The body comes from getBaseNoUserIdRequest, as for orderDeliversRemind.
        String jsons = JsonUtils.getBaseNoUserIdRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + " 首页底部Icon请求" + "===appBottomIcon======" + json);
                // Parsed without isSuccessJson, so a failure shows no toast; success needs only
                // bcode "1".
                IconBean bean = GsonUtils.json2Bean(json, IconBean.class);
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
        // getAttrRequest serialises the chosen model for the check.
        String jsons = JsonUtils.getAttrRequest(req);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + " 进行型号选择购买时进行校验" + "=========" + json);
                // The reply is parsed as IconBean, the same type appBottomIcon uses, and success
                // is judged from head.bcode alone.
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
        // orderGoodsId goes into the path and the after-sale form into the body via
        // getAfterSaleData.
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
                    // Failure is tagged commitASData_failed and passes the server message, or null
                    // when the bean or head is missing.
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
        // orderId and orderGoodsId are both sent in the body.
        parameter.orderId = orderId;
        parameter.orderGoodsId = orderGoodsId;
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + "11.15 申请售后详细信息" + "===getAfsServiceListByOrderGoodsId======" + json);
                AfsApplyData bean = GsonUtils.json2Bean(json, AfsApplyData.class);
                if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // Failure is tagged with the method name plus _failed and carries the message
                    // or null.
                    netRequestSuccessed("getAfsServiceListByOrderGoodsId_failed" + json,
                            bean != null && bean.head != null ? bean.head.bmessage : null);
                }
            }
        });
    }

    // 短信提醒供应商发货
    public void orderDeliversRemind(String orderId) {
        // orderId goes into the path as deliver_<orderId>.
        String url = Keys.BASE_URL + "/mapi/orderDelivers/remind/deliver_" + orderId + ".json";
        String jsons = JsonUtils.getBaseNoUserIdRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("短信提醒供应商发货===============" + json);
                // Both outcomes go through netRequestSuccessed tagged orderDeliversRemind, with
                // Boolean true or false; a failed bcode also shows the isSuccessJson toast.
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
        // orderId + "" turns a null id into "null" in the body.
        baseDataParameter.orderId = orderId + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=　" + "  订单列表详情 删除==orderComfirm======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    // Success and failure are both tagged orderDelete and differ only in the
                    // Boolean bean.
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
        // The path joins three values, e.g. userType 1, userId 5 and orderId 9 give
        // /mapi/order/comfirm/receipt/userType_1_userId_5_orderId_9.json.
        String url = Keys.BASE_URL + "/mapi/order/comfirm/receipt/userType_" + userType + "_userId_" + userId
                + "_orderId_" + orderId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "订单列表详情" + "  确认收货==orderComfirm======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && bean.head != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("orderComfirm" + json, true);
                        return;
                    }
                }
                // Any failure is tagged orderComfirm with Boolean false.
                netRequestSuccessed("orderComfirm" + json, false);
            }
        });
    }

    // 取消订单
    public void cancelOrderId(String orderId, String status) {
        String url = Keys.BASE_URL + "/mapi/order/cancel/orderId_" + orderId + ".json";
        // status "70" routes the cancel to the cancelOnPaid endpoint; any other status, including
        // null, uses the plain cancel path.
        if ("70".equals(status)) {
            url = Keys.BASE_URL + "/mapi/order/cancelOnPaid/orderId_" + orderId + ".json";
        }
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "订单列表详情" + "  取消订单==cancelOrderId======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && bean.head != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed("cancelOrderId" + json, true);
                        return;
                    }
                }
                // Tagged cancelOrderId with false on any failure.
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
                    // Needs bcode "1", head.code "1" and data for the OrdGdsSubBean to reach the
                    // listener.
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
                    // setDealData is called on any parsed bean before data and code are checked,
                    // so it sees unsuccessful replies too.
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
                if (isSuccessJson(json)) {
                    ActivitysData bean = GsonUtils.json2Bean(json, ActivitysData.class);
                    // Success needs data; a reply without data or with a failed bcode falls
                    // through to the null-bean callback below rather than netRequestFialed.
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
        // More is built from the page, fixed values and the keyword and wrapped by
        // getRequestObjectCT; filterType goes into the path.
        String jsons = JsonUtils.getRequestObjectCT(new More(page, 8 + "", "0", keyword));
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=订单查询新接口" + "===========orderv2listfilterType_========" + json);
                if (isSuccessJson(json)) {
                    GoodsOrderBean1 bean = GsonUtils.json2Bean(json, GoodsOrderBean1.class);
                    // setDealData runs on the parsed order list before the success check.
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
        // userType, userId and filterType form the path, e.g. 1, 5, 0 give
        // /mapi/order/list/userType_1_userId_5_filterType_0.json.
        String url = Keys.BASE_URL + "/mapi/order/list/userType_" + userType + "_userId_" + userId + "_" +
                "filterType_" + filterType + ".json";
        String jsons = JsonUtils.getMore(page);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=商品订单列表" + "===========getGoodsOrderList========" + json);

                // Parsed without isSuccessJson; success is judged from head.code and data.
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
        // serviceId is the only body field.
        baseDataParameter.serviceId = serviceId + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "31.7 售后返货确认收货" + "===getASConfirm======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (null != bean && "1".equals(bean.head.bcode)) {
                        // Success is tagged comfirm with true; any failure goes to
                        // netRequestFialed.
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
        // serviceId and serviceLogId select the after-sales shipment.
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
        // isfavorite picks favorite or disFavorite; both paths carry userType, userId and goodId
        // in the same order.
        if (isfavorite) {
            url = Keys.BASE_URL + "/mapi/favoriteGoods/favorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodId + ".json";
        } else {
            url = Keys.BASE_URL + "/mapi/favoriteGoods/disFavorite/userType_" + userType + "_userId_" + userId + "_goodsId_" + goodId + ".json";
        }
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                // The reply is only logged; the listener is not called.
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
                    // Success needs head.code "1" and data as well as the bcode check.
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
        // The whole OrderConfirmQeq is wrapped by getRequestObjectCT.
        String jsons = JsonUtils.getRequestObjectCT(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====生成订单" + "======" + json);

                if (isSuccessJson(json)) {
                    CommitOrderSucceedResp bean = GsonUtils.json2Bean(json, CommitOrderSucceedResp.class);
                    // Success needs only bcode "1", not data, so the listener must handle a
                    // CommitOrderSucceedResp whose data is null.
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
        // confirmOrder serialises the order data; type decides how the reply is reported.
        String jsons = JsonUtils.confirmOrder(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "确认订单" + "======" + json);

                // type 0 expects a CommitOrderResp with data and head.code "1", else reports
                // failure; any other type reports success with an OrderConfirmQeqResult pairing
                // the original request with the isSuccessJson outcome.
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
        // userId and userType are set to null after construction, before the body is serialised.
        data.userId = null;
        data.userType = null;
        String jsons = JsonUtils.getShopCar(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "商品信息" + "======" + json);

                if (isSuccessJson(json)) {
                    GoodGoodBean bean = GsonUtils.json2Bean(json, GoodGoodBean.class);
                    // Same three checks as other detail calls: bcode, head.code and data.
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
        // Same request body as the two-argument overload; only the reply handling differs.
        data.userId = null;
        data.userType = null;
        String jsons = JsonUtils.getShopCar(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====" + "商品信息" + "======" + json);

                try {
                    // Reads head.bcode with org.json directly instead of isSuccessJson, so no
                    // toast is shown; getJSONObject and getString throw when head or bcode is
                    // missing, which lands in the catch and reports failure.
                    String head = new JSONObject(json).getJSONObject("head").getString("bcode");
                    if ("1".equals(head)) {
                        GoodGoodBean bean = GsonUtils.json2Bean(json, GoodGoodBean.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                            netRequestSuccessed(json, bean);
                        } else {
                            netRequestFialed();
                        }
                    } else {
                        // A non-"1" bcode passes a BaseResult so the listener can read the
                        // server's head, instead of a bare failure.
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
        // The stored user supplies businessId for the path, so user info must be present before
        // calling.
        UserInfo userInfo = SPUtils.getUserInfo();
        String url = Keys.BASE_URL + "/mapi/shoppingCart/add/business/list/" + userInfo.businessId + ".json";
        String jsons = JsonUtils.addToShopCar(items);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("加入购物车" + json);
                try {
                    BeanHead bh = GsonUtils.json2Bean(json, BeanHead.class);
                    // Only success calls the listener; a non-"1" code is silent and only an
                    // exception reports failure.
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




    public void goodsdetailInfov2(String goodsId) {
        // The stored businessId is used as the userId path segment, together with the stored
        // userType.
        String userId = SPUtils.getUserInfo().businessId;
        String userType = SPUtils.getUserInfo().userType;
        // 接口地址
        String url = Keys.BASE_URL;

        // e.g. userType 1 and businessId 5 give /mapi/order/v2/confirm/userType_1_userId_5.json.
        url += "/mapi/order/v2/confirm/userType_" + userType + "_userId_" + userId + ".json";
        // 参数
        String jsons = JsonUtils.getRequest();


        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====商品信息======" + json);
                if (isSuccessJson(json)) {
                    GSAttrBean bean = GsonUtils.json2Bean(json, GSAttrBean.class);
                    // A parsed GSAttrBean is needed with data and head.code "1".
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }
        });
    }


    public void combinedgetSimpleInfoForOne(String id) {
        // 接口地址
        String url = Keys.BASE_URL;

        // id goes into the path; the body is an empty BaseDataParameter from getBaseData.
        url += "/mapi/goods/combined/getSimpleInfoForOne/" + id + ".json";
        // 参数
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 3.22 获取某个商品的第一个套餐===jsons======" + json);
                if (isSuccessJson(json)) {
                    GTSimpleINfoForOnes bean = GsonUtils.json2Bean(json, GTSimpleINfoForOnes.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }
        });
    }


    public void combinedgetListByGoods(String id) {
        // 接口地址
        String url = Keys.BASE_URL;

        // Same request shape as combinedgetSimpleInfoForOne, against the list endpoint.
        url += "/mapi/goods/combined/getListByGoods/" + id + ".json";
        // 参数
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 3.23 查询某个商品的套餐列表===jsons======" + json);
                if (isSuccessJson(json)) {
                    GTListByGoods bean = GsonUtils.json2Bean(json, GTListByGoods.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestFialed();
            }
        });
    }


    public void teammember(int teamid, String provider_id) {
        // 接口地址
        String url = Keys.BASE_URL;

        // provider_id goes into the path, and teamid is sent below as type.
        url += "/mapi/team/member/" + provider_id + ".json";
        // 参数
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.type = teamid + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 11.14 查看团队成员信息===jsons======" + json);
                if (isSuccessJson(json)) {
                    TeamDe bean = GsonUtils.json2Bean(json, TeamDe.class);
                    // Success needs a TeamDe with data and head.code "1".
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }


    public void bbsArticleFavorite(boolean isShouCang, String article_id) {


        String url = Keys.BASE_URL;

        // isShouCang picks favorite or disFavorite; both send the same body.
        if (isShouCang) {
            url += "/mapi/bbsArticleFavorite/favorite.json";
        } else {
            url += "/mapi/bbsArticleFavorite/disFavorite.json";
        }


        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // article_id + "" sends a null id as the text "null".
        baseDataParameter.articleId = article_id + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        LG.e("Ajson=15.15 文章收藏，15.16 文章取消收藏===bbsArticleFavorite======" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=15.15 文章收藏，15.16 文章取消收藏===bbsArticleFavorite======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);

                    // Success also needs data on the BaseResult.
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
     * 商品下单
     *
     * @param id
     */
    public void buyGoods(String id) {

        String url = Keys.BASE_URL;

        // Same detail endpoint as detailInfov2 but with the generic body and no attribute list.
        url += "/mapi/goods/detailInfo/v2/" + id + ".json";

        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 商品下单===buyGoods======" + json);
                if (isSuccessJson(json)) {
                    GSAttrBean bean = GsonUtils.json2Bean(json, GSAttrBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                // Any failure reports Boolean true, so the listener separates outcomes by bean
                // type.
                netRequestSuccessed(json, true);
            }
        });

    }

    /**
     * 根据供应商 id 查询供应商所有仓库
     *
     * @param id
     */
    public void supplierStoreListBySupplierId(final String id) {
        /***
         * 接口地址
         */

        String url = Keys.BASE_URL;

        // The supplier id travels in the body, not the path.
        url += "/mapi/supplierStore/listBySupplierId.json";

        BaseDataParameter bp = new BaseDataParameter();
        bp.supplierId = id;

        /**
         * 封装参数
         */
        String jsons = JsonUtils.getBaseData(bp);

        LG.e("request:" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 查询固定组类的品牌===getBrandBygoodsGroup======" + json);
                if (isSuccessJson(json)) {
                    // The reply is parsed as BrandPopBean, like getBrandBygoodsGroup; failure
                    // passes Boolean true.
                    BrandPopBean bean = GsonUtils.json2Bean(json, BrandPopBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestSuccessed(json, true);
            }
        });

    }

    /**
     * 查询固定组类的品牌
     */
    public void getBrandBygoodsGroup(final String targetType, BaseDataParameter parameter) {
        // An empty targetId is replaced by "0" before building the path, e.g. targetType 3 with no
        // id gives .../targetType_3_targetId_0.json.
        String targetId = parameter.targetId;

        if (StringUtils.isEmpty(targetId)) {
            targetId = "0";
        }

        /***
         * 接口地址
         */

        String url = Keys.BASE_URL;

        url += "/mapi/brand/listByTargetTypeAndId/targetType_" + targetType +
                "_targetId_" + targetId + ".json";


        // A fresh parameter copies only supplierType, entryType and goodsIdList from the caller's,
        // and takes userType and businessId (as userId) from the stored user.
        BaseDataParameter bp = new BaseDataParameter();

        bp.supplierType = parameter.supplierType;
        bp.userType = SPUtils.getUserInfo().userType;
        bp.userId = SPUtils.getUserInfo().businessId;

        bp.entryType = parameter.entryType;
        bp.goodsIdList = parameter.goodsIdList;

        /**
         * 封装参数
         */
        String jsons = JsonUtils.getBaseData(bp);

        LG.e("request:" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 查询固定组类的品牌===getBrandBygoodsGroup======" + json);
                if (isSuccessJson(json)) {
                    BrandPopBean bean = GsonUtils.json2Bean(json, BrandPopBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                // Failure reports Boolean true rather than netRequestFialed.
                netRequestSuccessed(json, true);
            }
        });

    }


    /**
     * 查询商品品牌列表
     */
    public void goodsBrandsList() {
        /***
         * 接口地址
         */

        String url = Keys.BASE_URL;

        url += "/mapi/brand/list.json";

        // getMore is called with a fixed first page "1" and "50", so only that first page is ever
        // requested.
        OkUtils.post(url, JsonUtils.getMore("1", "50"), new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 3.3 商品品牌列表查询===goodsBrandsList======" + json);

                if (isSuccessJson(json)) {
                    BrandBean bean = GsonUtils.json2Bean(json, BrandBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                    } else {
                        // A parsed reply without data or with another code yields Boolean true.
                        netRequestSuccessed(json, true);
                    }
                } else {
                    // On a failed bcode the listener still gets a BrandBean whose data is a new
                    // empty Data, built with inner-class syntax, so data is non-null.
                    BrandBean brandBean = new BrandBean();
                    brandBean.data = (new BrandBean()).new Data();
                    netRequestSuccessed(json, brandBean);
                }

            }
        });

    }

    /***
     * 获取分类左边列表数据
     */


    public void goodsCatRoot() {

        // Keys.CATEGORY_URL is appended to the base URL instead of a literal path.
        String url = Keys.BASE_URL + Keys.CATEGORY_URL;
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 获取分类左边列表数据===goodsCatRoot======" + json);

                if (isSuccessJson(json)) {
                    CategoryBean bean = GsonUtils.json2Bean(json, CategoryBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                        // Only bean.data is passed on success; any failure gives Boolean true.
                        netRequestSuccessed(json, bean.data);
                        return;
                    }
                }

                netRequestSuccessed(json, true);
            }
        });
    }


    /***
     * 获取分类右边列表数据
     */


    public void goodsCatchild(String productId) {


        /***
         * 接口地址
         */
        String url = Keys.BASE_URL + "/mapi/goodsCat/" + productId + "/child.json";
        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 获取分类右边列表数据===goodsCatchild======" + json);

                if (isSuccessJson(json)) {
                    // productId was embedded in the path as /goodsCat/<productId>/child.json.
                    GLTodaySpeBean bean = GsonUtils.json2Bean(json, GLTodaySpeBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestSuccessed(json, true);
            }
        });
    }


    public void goodsCatlistCatForGoodsGroup(final String targetType, final String goodsGroupId) {


        String url = Keys.BASE_URL;

        url += "/mapi/goodsCat/listCatForGoodsGroup.json";


        BaseDataParameter baseDataParameter = new BaseDataParameter();

        // + "" turns null arguments into the text "null", e.g. a null goodsGroupId is sent as
        // "null".
        baseDataParameter.targetType = targetType + "";
        baseDataParameter.goodsGroupId = goodsGroupId + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);


        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 3.21 根据商品组查询商品分类列表===goodsCatlistCatForGoodsGroup======" + json);
                if (isSuccessJson(json)) {
                    GoodsCatlistCatForGoodsGroup bean = GsonUtils.json2Bean(json, GoodsCatlistCatForGoodsGroup.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                netRequestSuccessed(json, true);
            }
        });

    }


    /**
     * 商品根据条件查询列表
     */

    public void goodslistByFilter(BaseDataParameter baseDataParameter) {

   /***
   * 接口地址
         */


        String url = Keys.BASE_URL;
        url += "/mapi/goods/listByFilter.json";
        String jsons = JsonUtils.getBaseData(baseDataParameter);


        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                // No success check at all: the parsed GoodsListBean, possibly null, goes straight
                // to the listener; only an exception during handling reports failure.
                try {
                    LG.e("Ajson=3.10 根据查询条件查询商品列表===goodslistByFilter======" + json);
                    // 返回数据
                    GoodsListBean bean = GsonUtils.json2Bean(json, GoodsListBean.class);
                    netRequestSuccessed(json, bean);
                } catch (Exception e) {

                    e.printStackTrace();
                    netRequestFialed();
                }

            }
        });
    }


    public void teammy(String page, int team) {
        String url = Keys.BASE_URL;
        url += "/mapi/team/my.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.limit = "" + limit;
        // page is prefixed with "" so a null page is sent as "null"; team is sent as type.
        baseDataParameter.page = "" + page;
        baseDataParameter.type = team + "";


        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.8 查询我的团队累计分利信息===teammy======" + json);
                if (isSuccessJson(json)) {
                    Teammy bean = GsonUtils.json2Bean(json, Teammy.class);
                    // Success needs a Teammy with data and head.code "1".
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }


    public void teamdetail(String page, String provider_id, String id) {
       /**
        * 查看我的团队累计分利信息
        */
        String url = Keys.BASE_URL;
        url += "/mapi/team/detail.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.limit = "" + limit;
        baseDataParameter.page = "" + page;
        // provider_id is sent as userId and id as userType.
        baseDataParameter.userId = "" + provider_id;
        baseDataParameter.userType = "" + id;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 11.9 查询我的团队累计分利信息===teamdetail======" + json);
                if (isSuccessJson(json)) {
                    Teamdetail bean = GsonUtils.json2Bean(json, Teamdetail.class);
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
     * 查询分利／服务账单信息
     */
    public void billoverview(String month, String type) {
        String url = Keys.BASE_URL;
        url += "/mapi/income/bill/overview.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // month and type select the overview period and bill kind.
        baseDataParameter.month = "" + month;
        baseDataParameter.type = "" + type;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.10 查询分利／服务账单信息===billoverview======" + json);
                if (isSuccessJson(json)) {
                    Billoverview bean = GsonUtils.json2Bean(json, Billoverview.class);
                    // Only head is required here, so a successful reply without data still goes to
                    // the listener.
                    if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }


    public void billtype(String month, String type, String category) {
        String url = Keys.BASE_URL;
        url += "/mapi/income/bill/type.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.month = "" + month;
        baseDataParameter.type = "" + type;
        // category narrows the bill type query.
        baseDataParameter.category = "" + category;


        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.11 查询分利／服务账单详细信息===billtype======" + json);
                if (isSuccessJson(json)) {
                    Billdate bean = GsonUtils.json2Bean(json, Billdate.class);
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
     * 查询 分利／收益统计信息
     */
    public void billstatistics(String month, String type) {
        String url = Keys.BASE_URL;
        // The statistics come from the /bill/month/days endpoint.
        url += "/mapi/bill/month/days.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.month = "" + month;
        baseDataParameter.type = "" + type;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.12 查询收益统计信息===billstatistics======" + json);
                if (isSuccessJson(json)) {
                    Billstatistics bean = GsonUtils.json2Bean(json, Billstatistics.class);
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
     * 查询 收益统计的收益明细信息
     */
    public void billdate(String date, String type) {
        String url = Keys.BASE_URL;
        url += "/mapi/income/bill/date.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // date selects the day whose income details are listed.
        baseDataParameter.date = "" + date;
        baseDataParameter.type = "" + type;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 11.13 查询收益统计的收益明细信息===billdate======" + json);
                if (isSuccessJson(json)) {
                    Billdate bean = GsonUtils.json2Bean(json, Billdate.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }


    public void servicecancelServiceApply( String serviceId) {
        String url = Keys.BASE_URL;
        url += "/mapi/order/afs/service/cancelServiceApply.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // serviceId identifies the application to cancel.
        baseDataParameter.serviceId = "" + serviceId;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.8 售后申请-取消申请===servicecancelServiceApply======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    // Success gives Boolean true and requires data and head.code "1".
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, true);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }


    // Request methods that post to the server and hand each response to the matching
    // success or failure handler.


    public void servicescheduleDetail(String serviceId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/scheduleDetail.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.serviceId = serviceId + "";
        // serviceId + "" turns a null id into "null".
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.9 售后申请-进度详情===servicescheduleDetail======" + json);
                ServicescheduleDetail bean;
                // The parse sits inside the condition, so bean is read only after isSuccessJson
                // passed and Gson returned non-null; short-circuit && keeps the later checks off a
                // null bean.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServicescheduleDetail.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void servicescheduleRefundDetail(String serviceId, String orderId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/scheduleRefundDetail.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // serviceId and orderId are both needed for the refund details.
        baseDataParameter.serviceId = serviceId;
        baseDataParameter.orderId = orderId;

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.10 售后申请-退款详情===servicescheduleRefundDetail======" + json);
                ServicescheduleRefundDetail bean;
                // Same guarded parse as servicescheduleDetail.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServicescheduleRefundDetail.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void servicesaveExpress(String serviceId, String expressId, String expressNo, String userName, String userPhone, String remarks) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/saveExpress.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Each field is built with + "", so null arguments are sent as the text "null".
        baseDataParameter.serviceId = serviceId + "";
        baseDataParameter.expressId = expressId + "";
        baseDataParameter.expressNo = expressNo + "";
        baseDataParameter.userName = userName + "";
        baseDataParameter.userPhone = userPhone + "";
        baseDataParameter.remarks = remarks + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.11 售后申请-填写物流===servicesaveExpress======" + json);
                BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // Failure is tagged apply_failed and carries the server message, or null when
                    // the reply did not parse.
                    netRequestSuccessed(("apply_failed" + json), bean != null ? bean.head.bmessage : null);
                }
            }
        });
    }

    public void companylist() {
        String url = Keys.BASE_URL + "/mapi/express/company/list.json";
        // An empty parameter; the list needs no arguments.
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.12 售后申请-快递公司列表===companylist======" + json);
                Companylist bean;
                // Same guarded-parse pattern; Companylist must have data and head.code "1".
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, Companylist.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }

            }
        });
    }

    public void servicecomment(String serviceId, int commentScore, int serviceScore, String commentTagIds, String content) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/comment.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.serviceId = serviceId + "";
        // Scores are ints sent as strings; tag ids and content follow the same + "" rule.
        baseDataParameter.commentScore = commentScore + "";
        baseDataParameter.serviceScore = serviceScore + "";
        baseDataParameter.commentTagIds = commentTagIds + "";
        baseDataParameter.content = content + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.13 售后申请-售后评价===servicecomment======" + json);
                BaseResult bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BaseResult.class)) != null && bean.head != null && "1".equals(bean.head.bcode)) {
                    // Success needs only head.bcode; the listener gets
                    // Boolean.valueOf(data.result), which is true only when result equals "true"
                    // ignoring case and false for null or any other text.
                    netRequestSuccessed(json, Boolean.valueOf(bean.data.result));
                } else {
                    netRequestFialed();
                }
            }
        });

    }

    public void servicecommentTags(int commentScore) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/commentTags.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // commentScore selects which tag set the server returns.
        baseDataParameter.commentScore = commentScore + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.14 售后申请-评价标签列表===servicecommentTags======" + json);

                ServiceCommentTags bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServiceCommentTags.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void businessRebatTeotal(String businessId) {
        // businessId goes into the path.
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/total/" + businessId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 获取累计数据===businessRebatTeotal======" + json);
                if (isSuccessJson(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject hobj = obj.getJSONObject("head");
                        // Reads head.code and data.totalIncCount with org.json; the total is
                        // formatted with StringUtils.format and the listener receives that string.
                        // getJSONObject throws instead of returning null, so missing fields go to
                        // the catch and then to netRequestFialed.
                        if (hobj != null && "1".equals(hobj.getString("code"))) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data != null) {
                                double totalIncCount = data.getDouble("totalIncCount");
                                netRequestSuccessed(json, StringUtils.format(Double.valueOf(totalIncCount)));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached only after isSuccessJson passed; a failed bcode gets just the toast.
                    netRequestFialed();
                }

            }
        });

    }


    public void businessRebateInc(String businessId, String page, String sortType) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/" + businessId + ".json";
        // getMoreSort carries the page and the caller's sort type.
        String jsons = JsonUtils.getMoreSort(page, sortType);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 获取集合===businessRebateInc======" + json);
                BeneCountRespBean bean;
                // Success needs a BeneCountRespBean with data and head.code "1".
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneCountRespBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void businessRebatedetail(String userId, String page, String createTime) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/detail/" + userId + ".json";
        // userId goes into the path; getMoreBene carries the page and createTime.
        String jsons = JsonUtils.getMoreBene(page, createTime);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 --->获取集合 ---> 详情===businessRebateInc======" + json);
                BeneDetailBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneDetailBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }

    public void listOrdersuserType(String page, String userType, String businessId, String createTime) {
        // e.g. userType 1 and businessId 5 give
        // /mapi/order/listOrders/userType_1_businessId_5.json.
        String url = Keys.BASE_URL + "/mapi/order/listOrders/userType_" + userType + "_businessId_" + businessId + ".json";
        String jsons = JsonUtils.getMoreBene(page, createTime);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 --->获取集合 ---> 详情---> 详情===listOrdersuserType======" + json);
                BeneDetailListBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneDetailListBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }

    public void sorderlistByTime(String page, String filterType) {
        String url = Keys.BASE_URL + "/mapi/sorder/listByTime.json";
        // getMoreFilter gets a null third argument; sorderlistByService passes a serviceId in that
        // slot.
        String jsons = JsonUtils.getMoreFilter(page, filterType, null);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=洗车打蜡 --->获取集合 ---> 详情===businessRebateInc======" + json);
                BespeakBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BespeakBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void sorderlistByService(String page, String filterType, String serviceId) {
        String url = Keys.BASE_URL + "/mapi/sorder/listByService.json";
        // serviceId fills the third getMoreFilter argument.
        String jsons = JsonUtils.getMoreFilter(page, filterType, serviceId);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=门店服务===sorderlistByService======" + json);
                BespeakBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BespeakBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void favoriteGoodslist(String page,int sortType, String userType, String userId) {
        // userType and userId go into the path; sortType is sent as text in the body.
        String url = Keys.BASE_URL + "/mapi/favoriteGoods/list/userType_" + userType + "_userId_" + userId + ".json";
        String jsons = JsonUtils.getMoreSort(page, sortType+"");

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=我的收藏===favoriteGoodslist======" + json);
                CollectListGoodsBean bean;
                // Success here also needs data.items non-null.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, CollectListGoodsBean.class)) != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void favoritelist(String page, int sortType, int sortTypeGoods) {
        // sortType appears in the path and picks the bean type: 1 parses goods favourites, any
        // other value store favourites; sortTypeGoods is the sort sent in the body.
        String url = Keys.BASE_URL + "/mapi/favorite/list/" + sortType + ".json";
        String jsons = JsonUtils.getMoreSort(page, sortTypeGoods + "");

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收藏店铺收藏列表类型:sortType 1-商品收藏，2-店铺收藏===favoritelist======" + json);

                if (isSuccessJson(json)) {
                    // sortType is a parameter never reassigned, so it is effectively final and the
                    // callback can read it.
                    if (sortType == 1) {
                        CollectListGoodsBean bean = GsonUtils.json2Bean(json, CollectListGoodsBean.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                            netRequestSuccessed(json, bean);
                            return;
                        }
                    } else {
                        CollectListStordBean bean = GsonUtils.json2Bean(json, CollectListStordBean.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                            netRequestSuccessed(json, bean);
                            return;
                        }
                    }
                }
                netRequestFialed();
            }
        });
    }


    public void businessRebateget(String businessId) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/get/" + businessId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=优惠券===listByUserUserType======" + json);
                BeneBean bean;
                // Success needs a BeneBean with data and head.code "1".
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });

    }

    public void feedbacktypes() {
        String url = Keys.BASE_URL + "/mapi/feedback/types.json";
        // An empty parameter; the types need no arguments.
        BaseDataParameter parameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=获取所有意见反馈类型===feedbacktypes======" + json);

                HelpType bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, HelpType.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });

    }

    public void feedbackimageupload(String imagepath) {

        // The path fixes userType_0 and takes userId from the stored businessId, so user info must
        // be present.
        String url = Keys.BASE_URL + "/mapi/feedback/image/upload/userType_0_userId_"
                + SPUtils.getUserInfo().businessId + ".json";
        // The image is compressed first and the compressed file is what gets uploaded, under the
        // field name feedBackImg.
        String realPath = StringUtils.setCompressBiamp(imagepath);

        ImagePresenter imagePresenter = new ImagePresenter<>();
        imagePresenter.uploadNormalImage(url, realPath, "feedBackImg", new CommNetListener<CommImage>() {
            @Override
            public void onResponse(RHead head, CommImage commImage) {

                // The NoFialed variant logs any listener exception without turning it into a
                // failure callback; the CommImage is passed without checking head.
                netRequestSuccessedNoFialed("feedbackimageupload", commImage);

            }
        });
    }

    public void feedbackadd(String contact, String content, List<Integer> types, List<CommImage> images) {
        String url = Keys.BASE_URL + "/mapi/feedback/add.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.contact = contact + "";
        parameter.content = content + "";
        // types is copied into an Integer array of the same size; an empty list sends an empty
        // array, while a null list throws before any request is made.
        Integer[] typess = new Integer[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typess[i] = types.get(i);
        }
        parameter.types = typess;
        // Both CommImage twins carry the same image path fields; the list is only written to JSON.
        parameter.images = (List) images;
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {


                LG.e("Ajson=添加意见反馈===feedbackadd======" + json);
                // Only a reply with bcode "1" reaches the listener, as true when head.code is also
                // "1" and false otherwise; a failed bcode gets only the toast.
                if (isSuccessJson(json)) {
                    HelpTypeRes bean = GsonUtils.json2Bean(json, HelpTypeRes.class);
                    if (bean != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, true);
                        return;
                    } else {
                        netRequestSuccessed(json, false);
                    }
                }

            }
        });


    }

    public void feedbacklist(String page) {
        String url = Keys.BASE_URL + "/mapi/feedback/list.json";
        BaseDataParameter parameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=历史反馈记录===feedbacklist======" + json);

                HelpTypeBack bean;
                // Same guarded parse; HelpTypeBack must have data and head.code "1".
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, HelpTypeBack.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }

            }
        });
    }


    public void redeemexchangeCuponRedeemCode(String redeemCode, CouponActivityFragement couponActivityFragement) {
        String url = Keys.BASE_URL + "/mapi/redeem/exchangeCuponRedeemCode.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // redeemCode + "" sends a null code as "null".
        parameter.redeemCode = redeemCode + "";
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {


                LG.e("Ajson=兑换码兑换优惠券===redeemexchangeCuponRedeemCode======" + json);
                if (isSuccessJson(json)) {
                    BaseResult baseResult = GsonUtils.json2Bean(json, BaseResult.class);
                    // Only a reply with head.code "1" reaches the listener, carrying the
                    // BaseResult.
                    if (baseResult != null && "1".equals(baseResult.head.code)) {
                        netRequestSuccessed(json, baseResult);
                    }
                } else {


                    // When isSuccessJson fails, the passed fragment, if any, is told
                    // isDismissOrIsShow(false) directly rather than through the listener.
                    if (couponActivityFragement != null) {
                        couponActivityFragement.isDismissOrIsShow(false);
                    }
                }

            }
        });

    }



    /**
     * Request helpers that post to the server, parse the JSON reply and pass the
     * result to the callback.
     */

    /**
     * 获取区域特供类型列表
     */
    public void goodsarea(final String page) {
        String url = Keys.BASE_URL + "/mapi/goods/area.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // An empty parameter; the page argument does not enter the body.
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=获取区域特供类型列表===goodsarea======" + json);
                if (isSuccessJson(json)) {
                    GoodsArea bean = GsonUtils.json2Bean(json, GoodsArea.class);
                    // Success needs a GoodsArea with data and head.code "1".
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
     * 获取用户优惠券列表
     */
    public void listByUserUserType(final String page, final String filterType) {
        // The stored businessId and userType build the path, so user info must be present.
        String userId = SPUtils.getUserInfo().businessId;
        String userType = SPUtils.getUserInfo().userType;

        String url = Keys.BASE_URL + "/mapi/coupon/listByUser/userType_" + userType + "_userId_" + userId + ".json";
        String jsons = JsonUtils.getMoreFilter(page, filterType, null);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=优惠券===listByUserUserType======" + json);
                if (isSuccessJson(json)) {
                    CouponVO bean = GsonUtils.json2Bean(json, CouponVO.class);
                    // Success also needs data.items non-null.
                    if (bean != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }
    /**
     * 限时抢购头部
     */
    public void getHeadBucketList(final String gdGroupId) {
        String url = Keys.BASE_URL + "/mapi/marketing/flashsale/getHeadBucketList.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // gdGroupId selects the flash-sale group.
        baseDataParameter.gdGroupId = gdGroupId;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=限时抢购===头部lim_======" + json);
                if (isSuccessJson(json)) {
                    HeadBucketListData bean = GsonUtils.json2Bean(json, HeadBucketListData.class);
                    // No head.code check: any reply with bcode "1" and data succeeds.
                    if (bean != null && bean.data != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }
    /**
     * 限时抢购底部Item，根据单品活动Id，查询该单品活动的商品分页列表
     */
    public void listGoodsByBucketId(final String bucketId, final String page) {
        // bucketId goes into the path and the page into the body through getMore.
        String url = Keys.BASE_URL + "/mapi/marketing/goods/group/relation/listGoodsByBucketId/" + bucketId + ".json";
        String jsons = JsonUtils.getMore(page + "");
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=限时抢购=底部==lim_======" + json);
                if (isSuccessJson(json)) {
                    HeadListGoodsByBucket bean = GsonUtils.json2Bean(json, HeadListGoodsByBucket.class);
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
     * 16.8 查看门店的可提现概况
     */
    public void queryStoreBalance() {
        String url = Keys.BASE_URL + "/mapi/businessRebate/queryStoreBalance.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson==16.8 查看门店的可提现概况=====queryStoreBalance===" + json);
                if (isSuccessJson(json)) {
                    QueryStoreBalanceData bean = GsonUtils.json2Bean(json, QueryStoreBalanceData.class);
                    // As with the flash-sale head, bcode "1" plus data is enough.
                    if (bean != null && bean.data != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 16.9  门店查看车请产生的可提现分利列表
     */
    public void findRebateCompleteInfoWithCustomerInfoForRebateUser(final String page) {
        String url = Keys.BASE_URL + "/mapi/order/goodsRebate/findRebateCompleteInfoWithCustomerInfoForRebateUser.json";
        String jsons = JsonUtils.getMore(page + "");
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=======16.9门店查看车请产生的可提现分利列表=======findRebateCompleteInfoWithCustomerInfoForRebateUser======" + json);
                if (isSuccessJson(json)) {
                    FindRebateCompleteData bean = GsonUtils.json2Bean(json, FindRebateCompleteData.class);
                    // Success requires data.items, not head.code.
                    if (bean != null && bean.data != null && bean.data.items != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 9.18 门店查看已经完成的服务项的列表(分页)
     */
    public void findCompletedByStore(final String page) {
        String url = Keys.BASE_URL + "/mapi/sorder/findCompletedByStore.json";
        String jsons = JsonUtils.getMore(page + "");
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=======9.18 门店查看已经完成的服务项的列表(分页)=======findCompletedByStore======" + json);
                if (isSuccessJson(json)) {
                    FindCompletedByStoreData bean = GsonUtils.json2Bean(json, FindCompletedByStoreData.class);
                    // Same rule: bcode "1" and non-null items.
                    if (bean != null && bean.data != null && bean.data.items != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 商品详情 查询商品的评论分页列表
     */
    public void goodsCommentFindGoods(final String page, final String GoodId, String commentType) {
        String url = Keys.BASE_URL + "/mapi/goodsComment/find/goods/" + GoodId + ".json";
        // getMoreComment carries the page and the comment type filter.
        String jsons = JsonUtils.getMoreComment(page, commentType);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson======= 商品详情 评论=======goodsCommentFindGoods======" + json);
                if (isSuccessJson(json)) {
                    GoodsCommentBean bean = GsonUtils.json2Bean(json, GoodsCommentBean.class);
                    // Success needs only data, not head.code.
                    if (bean != null && bean.data != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 按商品Id查询商品评论图片列表
     */
    public void goodsCommentImageListGoods(final String page, final String GoodId) {
        // GoodId goes into the path as goodsId_<id>.
        String url = Keys.BASE_URL + "/mapi/goodsComment/image/list/goodsId_" + GoodId + ".json";
        String jsons = JsonUtils.getMore(page);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson======= 商品详情 评论  图片集合=======goodsCommentImageListGoods======" + json);
                if (isSuccessJson(json)) {
                    ImagesResBean bean = GsonUtils.json2Bean(json, ImagesResBean.class);
                    if (bean != null && bean.data != null) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

    /**
     * 获取浏览记录列表
     */
    public void goodsBrowsingHistorylist(final String page, String userType, String userId) {
        String url = Keys.BASE_URL + "/mapi/goodsBrowsingHistory/list/userType_" + userType + "_userId_" + userId + ".json";
        String jsons = JsonUtils.getMore(page);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=浏览记录===goodsBrowsingHistorylist======" + json);
                if (isSuccessJson(json)) {
                    CollectListGoodsBean bean = GsonUtils.json2Bean(json, CollectListGoodsBean.class);
                    // Browsing history reuses CollectListGoodsBean for its items.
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
     * 确定清除浏览记录
     */
    public void goodsBrowsingHistoryempty(String userType, String userId) {
        String url = Keys.BASE_URL + "/mapi/goodsBrowsingHistory/empty/userType_" + userType + "_userId_" + userId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=确定清除浏览记录===goodsBrowsingHistoryempty======" + json);
                // The listener gets true whatever the reply contains.
                netRequestSuccessed(json, true);
            }
        });
    }

    /**
     * 25.11 进入贴吧主页
     */
    public void bbsArticlearticleType(String artCatId, int currentPage) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/articleType/to_bar_index_page.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // artCatId, currentPage and pageSize are sent as strings; pageSize is the static limit.
        baseDataParameter.artCatId = "" + artCatId;
        //页码
        baseDataParameter.currentPage = "" + currentPage;
        //每页条数
        baseDataParameter.pageSize = "" + limit;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        LG.e("Ajson=25.11 贴吧主页===bbsArticlearticleType======" + jsons);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=25.11 贴吧主页===bbsArticlearticleType======" + json);
                if (isSuccessJson(json)) {
                    BBsArticleTypesListBean bean = GsonUtils.json2Bean(json, BBsArticleTypesListBean.class);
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
     * 25.12 进入发帖页面
     */
    public void bbsArticlecreat(String catId, String articleType) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/to_article_post_bar.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Both arguments are parsed with Integer.parseInt, so non-numeric text throws before the
        // request.
        baseDataParameter.catId = Integer.parseInt(catId);
        baseDataParameter.articleType = Integer.parseInt(articleType);
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        LG.e("Ajson=25.12 进入发帖页面===bbsArticlecreat======" + jsons);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=25.12 进入发帖页面===bbsArticlecreat======" + json);
                if (isSuccessJson(json)) {
                    BBsArticleCatsBean bean = GsonUtils.json2Bean(json, BBsArticleCatsBean.class);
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
     * 25.13 发帖保存
     */
    public void bbsArticlecreatSave(String catId, String articleType, String title, String content, String ThumbImg) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/save_article_post_bar.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.artCatId = "" + catId;
        // articleType must be numeric text; platformId is fixed to "1" and thumbImg takes ThumbImg
        // with + "", so a null is sent as "null".
        baseDataParameter.articleType = Integer.parseInt(articleType);
        baseDataParameter.title = "" + title;
        baseDataParameter.content = "" + content;
        baseDataParameter.platformId = "1";
        baseDataParameter.thumbImg = "" + ThumbImg;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        LG.e("Ajson= 25.13 发帖保存===bbsArticlecreatSave======" + jsons);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 25.13 发帖保存===bbsArticlecreatSave======" + json);
                if (isSuccessJson(json)) {
                    BaseResultImage bean = GsonUtils.json2Bean(json, BaseResultImage.class);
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
     * 25.32 图片上传 （单张）
     */
    public void bbsArticlecreatSaves(final int pos, String imagepath) {
        // The image is compressed before upload and both paths are logged.
        String realPath = StringUtils.setCompressBiamp(imagepath);
        LG.e("Ajson=25.32 图片上传 （单张）===bbsArticlecreatSaves======" + realPath + "\n" + imagepath);
        ImagePresenter imagePresenter = new ImagePresenter<>();
        imagePresenter.uploadSingleImage(realPath, "/bbsArticlecreatSaves", new CommNetListener<CommImgItem>() {
            @Override
            public void onResponse(RHead head, CommImgItem commImgItem) {
                // pos 0 is tagged ct_image0 and every other position ct_image1, so pos 2 is also
                // reported as ct_image1.
                if (pos == 0) {
                    netRequestSuccessed("ct_image0", commImgItem);
                } else {
                    netRequestSuccessed("ct_image1", commImgItem);
                }
            }
        });
    }

    /**
     * 新版首页
     */
    public void indexIndex_new(String versionNumber, final Context context) {

        String url = Keys.BASE_URL + "/mapi/index/index_new.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.versionNumber = versionNumber + "";
        final String jsons = JsonUtils.getBaseData(parameter);

        // Cached reply stored under the URL as key; if it is present and valid the listener gets
        // it immediately, before the network call, so a successful run can deliver success twice.
        String json = SPUtils.getString(context, url, "");
        if (!StringUtils.isEmpty(json) && isSuccessJson(json)) {
            MainBean bean = GsonUtils.json2Bean(json, MainBean.class);
            if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                netRequestSuccessed(json, bean);
            }
        }

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=  首页===indexIndex_new====onResponse==" + json);
                if (isSuccessJson(json)) {
                    MainBean bean = GsonUtils.json2Bean(json, MainBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        // The fresh reply is stored under the URL only after the listener has
                        // received it.
                        SPUtils.putString(context, url, json);
                        return;
                    }
                }
                netRequestFialed();
            }

            @Override
            public void onError(Request request, Exception e) {
                // On a network error the cached reply, if valid, is delivered instead; only
                // without a usable cache does the listener get a failure.
                String json = SPUtils.getString(context, url, "");
                if (!StringUtils.isEmpty(json) && isSuccessJson(json)) {
                    MainBean bean = GsonUtils.json2Bean(json, MainBean.class);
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
     * 猜你喜欢(可分页)
     */
    public void getMoreAlsoLike(String page) {

        String url = Keys.BASE_URL + "/mapi/goods/moreAlsoLike.json";
        OkUtils.post(url, JsonUtils.getMore(page + ""), new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=2.2 猜你喜欢===getMoreAlsoLike======" + json);
                if (isSuccessJson(json)) {
                    MoreBean bean = GsonUtils.json2Bean(json, MoreBean.class);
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
     * 统计购物车数据
     */
    public void indexstatcommon(String userType, String businessId) {
        // When not logged in, CommDataResBean.setEventBusShopcarItemBean is called and no request
        // is made.
        if (!StringUtils.isLogin()) {
            CommDataResBean.setEventBusShopcarItemBean();
            return;
        }
        UserInfo userInfo = SPUtils.getUserInfo();
        // The stored user's businessId and userType replace the arguments whenever user info
        // exists.
        if (userInfo != null) {
            businessId = userInfo.businessId;
            userType = userInfo.userType;
        }
        // Nothing is sent if either value is still empty.
        if (TextUtils.isEmpty(userType) || TextUtils.isEmpty(businessId)) {
            return;
        }
        String url = Keys.BASE_URL + "/mapi/index/stat/common/userType_" + userType + "_userId_" + businessId + ".json";
        OkUtils.post(url, JsonUtils.getRequest(), new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=购车数据ｎｕｍ===indexstatcommon======" + json);
                // The result is handed to bean.setDealData instead of the listener, so callers get
                // no success or failure callback from this method.
                CommDataResBean bean = GsonUtils.json2Bean(json, CommDataResBean.class);
                if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                    bean.setDealData();
                }
            }
        });
    }

    /**
     * Binds the listener that receives every reply routed through the helpers below.
     */
    public Ajson(AjsonResult limAjsonResult) {
        ajsonResult = limAjsonResult;
    }

    /**
     * Returns true only when json is non-empty, parses, and head.bcode is "1". Any other code
     * shows head.bmessage in a toast; missing head, bcode or bmessage throws into the catch, which
     * logs and returns false.
     */
    public boolean isSuccessJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject head = jsonObject.getJSONObject("head");
                String bcode = head.getString("bcode");
                if ("1".equals(bcode)) {
                    return true;
                } else {
                    TSUtil.show("" + head.getString("bmessage"));
                }
            } catch (Exception e) {
                LG.e("Ajson===Exception=========isSuccessJson");
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Does nothing when there is no listener; an exception thrown by the listener is logged and
     * swallowed.
     */
    private void netRequestFialed() {
        if (ajsonResult != null)
            try {
                ajsonResult.netRequestFialed();
            } catch (Exception e) {
                LG.e("Ajson===Exception=========netRequestFialed");
                e.printStackTrace();
            }
    }

    /**
     * If the listener throws while handling a success, the exception is logged and
     * netRequestFialed follows, so one reply can produce both callbacks.
     */
    private void netRequestSuccessed(String json, Object bean) {
        if (ajsonResult != null)
            try {
                ajsonResult.netRequestSuccessed(json, bean);
            } catch (Exception e) {
                LG.e("Ajson===Exception=========netRequestSuccessed");
                e.printStackTrace();
                netRequestFialed();
            }
    }

    /**
     * Same as netRequestSuccessed but without the failure fallback, for callers that must not see
     * a failure after a success.
     */
    private void netRequestSuccessedNoFialed(String json, Object bean) {
        if (ajsonResult != null)
            try {
                ajsonResult.netRequestSuccessed(json, bean);
            } catch (Exception e) {
                LG.e("Ajson===Exception=========netRequestSuccessedNoFialed");
                e.printStackTrace();
            }
    }
}
