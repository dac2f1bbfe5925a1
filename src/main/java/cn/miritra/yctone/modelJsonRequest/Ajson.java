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

/**
 * 网络请求
 */
public class Ajson {

    /**
     * This is static and public, so it is shared by every Ajson instance. Changing it changes the
     * page size of every later supplierStoreindex request.
     */
    public static int limit = 20;
    /**
     * Every request passes this field to its AjsonCallBack when the request is made.
     */
    private AjsonResult ajsonResult;

    //  收藏店铺 / 取消供应商店铺收藏

    public void favoriteIsAddOrDel(final int supplierId, final boolean isAddOrDel) {
        String url = null;
        final String s;
        if (isAddOrDel) {
            s = "收藏店铺";
            url = Keys.BASE_URL + "/mapi/favorite/add/" + supplierId + ".json";
        } else {
            s = "取消供应商店铺收藏";
            url = Keys.BASE_URL + "/mapi/favorite/del/" + supplierId + ".json";
        }
        // The body is an empty BaseDataParameter, because the supplier id travels only in the URL
        // path.
        String jsons = JsonUtils.getRequestObjectCT(new BaseDataParameter());
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson==" + s + "====="+"favoriteIsAddOrDel===" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    // Failures are not sent to netRequestFialed. A BaseResult carrying a failure
                    // message goes through the success path instead, so the receiver always gets a
                    // BaseResult and reads its result text.
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, new BaseResult(isAddOrDel ? "收藏失败" : "取消收藏失败"));
                    } else {
                        // The server's result text is replaced with a fixed success message that
                        // matches whether this was an add or a delete.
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
        String url = Keys.BASE_URL + "/mapi/supplierStore/index.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Numeric arguments are sent as strings. For example, page 3 becomes "3" and the limit
        // becomes "20".
        baseDataParameter.supplierId = supplierId + "";
        baseDataParameter.page = page + "";
        baseDataParameter.limit = limit + "";
        baseDataParameter.sortType = sortType + "";
        baseDataParameter.storeModuleType = storeModuleType + "";
        baseDataParameter.keyword = keyword;
        baseDataParameter.targetType = "15";
        baseDataParameter.brandIdList = brandIdList;
        baseDataParameter.goodsCatId = goodsCatId;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson==供应商店铺模块接口包含搜索" + "=====" + "supplierStoreindex===" + json);
                final GoodStoreBean bean = GsonUtils.json2Bean(json, GoodStoreBean.class);
                // Unlike the other requests here, bcode "28203" counts as success as well as "1".
                // There is also no isSuccessJson check before parsing, so any body that parses
                // with data and a matching bcode is delivered.
                if (bean == null || bean.data == null || !("1".equals(bean.head.bcode) || "28203".equals(bean.head.bcode))) {
                    // The toast is guarded against a null bean or head, since a failed parse
                    // reaches this branch too.
                    if (bean != null && bean.head != null)
                        TSUtil.show("" + bean.head.bmessage);
                    netRequestFialed();
                } else {
                    // This runs on the parsed data before it is handed on, so receivers only see
                    // the bean after this call.
                    bean.data.setStordInstuBean();
                    netRequestSuccessed(json, bean);
                }
            }
        });

    }

    //  线下支付请求

    public void paymentbusinessrequest(final String requestJson) {
        // This request goes to PAY_URL rather than BASE_URL. The caller's JSON is posted as given,
        // without being wrapped by JsonUtils.
        String url = Keys.PAY_URL + "/mpay/payment/business/request.json";
        OkUtils.post(url, requestJson, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(final String json) {
                LG.e("线下支付" + json);
                if (isSuccessJson(json)) {
                    ZYUnderPayResponse bean = GsonUtils.json2Bean(json, ZYUnderPayResponse.class);
                    // A payment response with no paymentInfo is rejected, even when bcode is "1".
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
        if (makeType == 2) {
            url = Keys.BASE_URL + "/mapi/shoppingCart/v3/business/list.json";
            // List requests send only data.shoppingCartParamBo, while delete requests send the
            // whole RequestDelBean. Both paths dereference data, so it must not be null.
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
                    if (bean != null) {
                        // This runs before the bcode check, so it also runs on responses that are
                        // then reported as failures. It needs the same makeType and isExpanded the
                        // request was made with.
                        bean.setDeaLData(makeType, isExpanded);
                    }
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        // Failures report differently by makeType. A list failure goes to
                        // netRequestFialed, while a delete failure shows a toast and goes through
                        // the success path with Boolean false. Receivers of a delete must
                        // therefore handle both an RSCarBean and false.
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
                    // An empty or missing gift list is treated like a failed request: a toast is
                    // shown and the success path gets null. Receivers must accept a null bean.
                    if (bean == null || bean.data == null || bean.data.giftGoodsList == null || bean.data.giftGoodsList.size() <= 0) {
                        TSUtil.show("暂无数据! 请稍等!");
                        netRequestSuccessed(json, null);
                    } else {
                        // The caller's button and list positions travel back inside the bean, so
                        // the receiver can find the row the gift list belongs to.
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
        String url = Keys.BASE_URL + "/mapi/businessImage/delete/businessImageId_" + businessImageId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "删除门店图片 ===businessImagedeletebusinessImageId_======" + json);
                if (isSuccessJson(json)) {
                    // The body is parsed as ShopCarListBean only to check head and data. The
                    // receiver gets a Boolean, never the bean.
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
        String url = Keys.BASE_URL + "/mapi/uploadImage/update/" + businessId + ".json";
        ImageUpLoadParameter imageUpLoadParameter = new ImageUpLoadParameter();
        imageUpLoadParameter.imageType = imageType;
        imageUpLoadParameter.sourcePath = sourcePath;
        String jsons = JsonUtils.getBaseDataImage(imageUpLoadParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "图片上传公共接口=========uploadImageupdate======" + json);

                // Only image types 1 to 4 are handled. Types 1 and 2 hand back the caller's own
                // sourcePath array on success and null on failure, without parsing the body. Types
                // 3 and 4 parse an ImageCt. Any other type reaches no callback at all, so the
                // receiver never hears back.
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

                // There is no isSuccessJson check before parsing. A parse that fails or lacks data
                // or bcode "1" shows the upload toast and fails.
                final OssBean bean = GsonUtils.json2Bean(json, OssBean.class);
                if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                    TSUtil.show("网络异常，暂不能上传图片");
                    netRequestFialed();
                } else {
                    // The value from MD5.getUUIDByRules32Image() is appended to the returned dir
                    // on every response. Each policy fetch therefore yields its own dir string,
                    // not the server's value as sent.
                    bean.data.dir = bean.data.dir + MD5.getUUIDByRules32Image();
                    bean.data.imageLocal = imageLocal;
                    // The caller's parameter is appended to the raw JSON in the first argument.
                    // The short overloads pass "", which leaves the JSON unchanged. Receivers that
                    // key on this string see the suffix whenever one is given.
                    netRequestSuccessed(json + parameter, bean);
                }

            }
        });
    }

    /***
     * oss上传 图片直传，带图片序号
     */
    public void ossPostPolicyGetOssPolicyP(final String parameter, final int key, final String imageLocal, final int index) {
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
                    // The index goes back with the policy so that, when several images are
                    // uploaded, the receiver can match each policy to its image.
                    bean.data.index = index;
                    netRequestSuccessed(json + parameter, bean);
                }

            }
        });
    }

    /**
     * This wrapper passes an empty parameter, so the first callback argument is the plain JSON.
     */
    public void ossPostPolicyGetOssPolicy(int key, String imageLocal) {
        ossPostPolicyGetOssPolicyP("", key, imageLocal);
    }

    /**
     * This is the same as the previous wrapper but also carries the image index.
     */
    public void ossPostPolicyGetOssPolicy(int key, String imageLocal, int index) {
        ossPostPolicyGetOssPolicyP("", key, imageLocal, index);
    }

    //  商品发表评论

    public void goodsCommentcreateorderGoods(String orderGoodsId, final CommData data) {
        String url = Keys.BASE_URL + "/mapi/goodsComment/create/orderGoods/" + orderGoodsId + ".json";
        String jsons = JsonUtils.getCommData(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "商品发表评论=========goodsCommentcreateorderGoods======" + json);
                // The comment data is delivered whatever the server answered. The receiver has to
                // inspect json itself to learn whether the post worked.
                netRequestSuccessed(json, data);
            }
        });
    }

    //  发布文章

    public void bbsArticlecreateartCatId_(String catId, final ArticleResData data) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/create/artCatId_" + catId + ".json";
        String jsons = JsonUtils.getArticleData(data);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= " + "=========bbsArticlecreateartCatId_======" + json);
                // As with comments, the article data is delivered unconditionally, and success
                // must be judged from json.
                netRequestSuccessed(json, data);
            }
        });
    }

    //  供应商专区

    public void supplierSupply(final String userId, final String userType, String supplyId) {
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
                // Any exception thrown while parsing or inside the callbacks is only printed. In
                // that case neither netRequestFialed nor netRequestSuccessed is called.
                try {
                    final AreaSpecialBean bean = GsonUtils.json2Bean(json, AreaSpecialBean.class);
                    if (bean == null || bean.data == null || !"1".equals(bean.head.bcode)) {
                        netRequestFialed();
                    } else {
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
                final AppUpdataModel bean = GsonUtils.json2Bean(json, AppUpdataModel.class);
                // There is no head or bcode check here, and bean may be null if parsing fails. It
                // is passed on as is.
                netRequestSuccessed(json, bean);
            }
        });
    }

    /***
     * 管理中心 统计数据
     */
    public void sorderstatBybusiness() {

        String url = Keys.BASE_URL + "/mapi/sorder/statBybusiness.json";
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
                        // The method name is prepended to the JSON because this call and
                        // sordercompleteonStore both deliver a ValidateBean. The receiver tells
                        // the two apart by this prefix.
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
                        // The prefix "sordercompleteonStore" separates this result from the
                        // sordervalidateonStore result, which has the same bean type.
                        netRequestSuccessed("sordercompleteonStore" + json, bean);
                    }
                }
            }
        });
    }

    //  获取购物车列表

    public void shoppingCartv2businesslist(final String selectedGoodsAttrIds) {
        String url = Keys.BASE_URL + "/mapi/shoppingCart/v2/business/list.json";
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
        String url = Keys.BASE_URL + "/mapi/shoppingCart/delete/business/list/" + del + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + "购物车 删除失效商品===shoppingCartdeletebusiness======" + json);
                // True is always delivered, whatever the response says.
                netRequestSuccessed(json, true);
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    public void shoppingCartupdatebusiness(String id, final ShopcarNumData snd) {
        String url = Keys.BASE_URL + "/mapi/shoppingCart/update/business/quantity/v2/" + id + ".json";
        String jsons = JsonUtils.getUpdateNum1(snd);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=" + "购物车  更新数据 ===shoppingCartupdatebusiness======" + json);

                // The fixed tag string is always delivered in place of a parsed bean. The outcome
                // is only visible in json.
                netRequestSuccessed(json, "shoppingCartupdatebusiness");

            }
        });
    }

}
