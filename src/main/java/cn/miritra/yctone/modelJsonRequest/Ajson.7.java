package cn.miritra.yctone.modelJsonRequest;

import android.content.Context;
import android.text.TextUtils;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BBsArticleCatsBean;
import cn.miritra.yctone.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CommDataResBean;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.CouponVO;
import cn.miritra.yctone.bean.FindCompletedByStoreData;
import cn.miritra.yctone.bean.FindRebateCompleteData;
import cn.miritra.yctone.bean.GoodsArea;
import cn.miritra.yctone.bean.GoodsCommentBean;
import cn.miritra.yctone.bean.HeadBucketListData;
import cn.miritra.yctone.bean.HeadListGoodsByBucket;
import cn.miritra.yctone.bean.ImagesResBean;
import cn.miritra.yctone.bean.MoreBean;
import cn.miritra.yctone.bean.QueryStoreBalanceData;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.UserInfo;
import cn.miritra.yctone.bean.main.MainBean;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import org.json.JSONObject;

/**
 * Request helpers that post to the server, parse the JSON reply and pass the
 * result to the callback.
 */
public class Ajson {
    /**
     * Page size sent by bbsArticlearticleType. It is static, so changing it affects every
     * instance.
     */
    public static int limit = 20;
    private AjsonResult ajsonResult;

    /**
     * 获取区域特供类型列表
     */
    public void goodsarea(final String page) {
        String url = Keys.BASE_URL + "/mapi/goods/area.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=获取区域特供类型列表===goodsarea======" + json);
                if (isSuccessJson(json)) {
                    GoodsArea bean = GsonUtils.json2Bean(json, GoodsArea.class);
                    // The page argument is not sent. The request body carries only the base data.
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }
                // Reached on bcode rejection, unparsable JSON, missing data, or a head.code other
                // than "1".
                netRequestFialed();
            }
        });
    }
    /**
     * 获取用户优惠券列表
     */
    public void listByUserUserType(final String page, final String filterType) {
        // The coupon list is always fetched for the stored user, never for an id passed in.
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
                    // Besides head.code, the items list must be present. Otherwise the call is
                    // reported as failed.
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
        baseDataParameter.gdGroupId = gdGroupId;
        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=限时抢购===头部lim_======" + json);
                if (isSuccessJson(json)) {
                    HeadBucketListData bean = GsonUtils.json2Bean(json, HeadBucketListData.class);
                    // Only bcode and non-null data are required here. head.code is not checked.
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
                    // As with the flash-sale head, head.code is not checked for this reply.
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
                    // A reply without an items list counts as a failure, even when bcode is "1".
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
        String jsons = JsonUtils.getMoreComment(page, commentType);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson======= 商品详情 评论=======goodsCommentFindGoods======" + json);
                if (isSuccessJson(json)) {
                    GoodsCommentBean bean = GsonUtils.json2Bean(json, GoodsCommentBean.class);
                    // head.code is not checked here, only bcode and data.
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
        String url = Keys.BASE_URL + "/mapi/goodsComment/image/list/goodsId_" + GoodId + ".json";
        String jsons = JsonUtils.getMore(page);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson======= 商品详情 评论  图片集合=======goodsCommentImageListGoods======" + json);
                if (isSuccessJson(json)) {
                    ImagesResBean bean = GsonUtils.json2Bean(json, ImagesResBean.class);
                    // head.code is not checked here, only bcode and data.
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
                // The reply is not checked. The listener always gets the raw reply and true,
                // whatever the server answered.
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
        // A null artCatId is sent as the text "null".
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
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id, before any
        // request is sent.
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
        // A non-numeric articleType throws here, before the request is built.
        baseDataParameter.articleType = Integer.parseInt(articleType);
        // String concatenation turns a null argument into the text "null", so these fields are
        // never null in the request.
        baseDataParameter.title = "" + title;
        baseDataParameter.content = "" + content;
        // The platform id is fixed to "1" for every post.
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
        // The compressed copy is what gets uploaded. The original path is only logged.
        String realPath = StringUtils.setCompressBiamp(imagepath);
        LG.e("Ajson=25.32 图片上传 （单张）===bbsArticlecreatSaves======" + realPath + "\n" + imagepath);
        ImagePresenter imagePresenter = new ImagePresenter<>();
        imagePresenter.uploadSingleImage(realPath, "/bbsArticlecreatSaves", new CommNetListener<CommImgItem>() {
            @Override
            public void onResponse(RHead head, CommImgItem commImgItem) {
                // The first argument carries a slot tag rather than reply JSON. Position 0 maps to
                // "ct_image0", and every other position maps to "ct_image1".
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

        // The last good reply is cached under the request URL. It is delivered before the request
        // is sent, so the listener may get two successes: the cached one, then the fresh one.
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
                        // The cache is written only after a reply passes both bcode and head.code
                        // checks, so a rejected reply never replaces a good cached one.
                        SPUtils.putString(context, url, json);
                        return;
                    }
                }
                netRequestFialed();
            }

            // On a network error the cached reply is delivered again instead of a failure. The
            // listener may then receive the same cached page twice, once before the request and
            // once here. A failure is reported only when nothing usable is cached.
            @Override
            public void onError(Request request, Exception e) {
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
        // When not logged in, no request is made. The cart state is reset through CommDataResBean
        // instead.
        if (!StringUtils.isLogin()) {
            CommDataResBean.setEventBusShopcarItemBean();
            return;
        }
        // Stored user info overrides the arguments. The arguments are used only when no user info
        // is stored.
        UserInfo userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            businessId = userInfo.businessId;
            userType = userInfo.userType;
        }
        // With no user type or id, the method returns without a request and without any callback.
        if (TextUtils.isEmpty(userType) || TextUtils.isEmpty(businessId)) {
            return;
        }
        String url = Keys.BASE_URL + "/mapi/index/stat/common/userType_" + userType + "_userId_" + businessId + ".json";
        OkUtils.post(url, JsonUtils.getRequest(), new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=购车数据ｎｕｍ===indexstatcommon======" + json);
                // This reply skips isSuccessJson, so a server rejection shows no toast. The result
                // goes to setDealData rather than to ajsonResult, and this handler never calls the
                // listener.
                CommDataResBean bean = GsonUtils.json2Bean(json, CommDataResBean.class);
                if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                    bean.setDealData();
                }
            }
        });
    }

    /**
     * The listener may be null. In that case every result and failure is discarded.
     */
    public Ajson(AjsonResult limAjsonResult) {
        ajsonResult = limAjsonResult;
    }

    /**
     * Returns true only when head.bcode is "1". A server rejection shows head.bmessage as a toast.
     * Empty input returns false with no toast. A parse error, or a missing head or bcode, is only
     * logged and also returns false. Callers check head.code separately, so one reply can pass
     * here and still be treated as failed.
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
     * Exceptions from the listener's failure handler are caught and logged, so they never reach
     * the network callback.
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
     * A listener that throws during success is logged and then sent netRequestFialed. The listener
     * must therefore cope with a failure arriving after a success for the same request. With no
     * listener, results are dropped silently.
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
     * Same as netRequestSuccessed, except that a listener exception is only logged and never
     * turned into a failure callback.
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
