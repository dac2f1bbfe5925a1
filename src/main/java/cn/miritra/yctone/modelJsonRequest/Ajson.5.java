package cn.miritra.yctone.modelJsonRequest;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.Billdate;
import cn.miritra.yctone.bean.Billoverview;
import cn.miritra.yctone.bean.Billstatistics;
import cn.miritra.yctone.bean.BrandBean;
import cn.miritra.yctone.bean.BrandPopBean;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GTListByGoods;
import cn.miritra.yctone.bean.GTSimpleINfoForOnes;
import cn.miritra.yctone.bean.GoodsCatlistCatForGoodsGroup;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.TeamDe;
import cn.miritra.yctone.bean.Teamdetail;
import cn.miritra.yctone.bean.Teammy;
import cn.miritra.yctone.bean.category.CategoryBean;
import cn.miritra.yctone.bean.category.GLTodaySpeBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.arequest.OkUtils;
import com.utils.LG;

/**
 * Each method builds an endpoint URL on Keys.BASE_URL, posts a JSON body through OkUtils and
 * answers asynchronously through an AjsonCallBack bound to ajsonResult. Success means
 * isSuccessJson passed, the bean and its data parsed, and head.code equals "1". Exceptions are
 * noted per method.
 */
public class Ajson {
    /**
     * 分页数量
     */
    public static int limit = 20;
    private AjsonResult ajsonResult;


    public void goodsdetailInfov2(String goodsId) {
        String userId = SPUtils.getUserInfo().businessId;
        String userType = SPUtils.getUserInfo().userType;
        // 接口地址
        String url = Keys.BASE_URL;

        // User type and business id are put into the path, not the body. For userType "2" and
        // businessId "15" the path is "/mapi/order/v2/confirm/userType_2_userId_15.json".
        url += "/mapi/order/v2/confirm/userType_" + userType + "_userId_" + userId + ".json";
        // 参数
        String jsons = JsonUtils.getRequest();


        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson====商品信息======" + json);
                if (isSuccessJson(json)) {
                    GSAttrBean bean = GsonUtils.json2Bean(json, GSAttrBean.class);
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

        // The id is put straight into the path. The body carries only the default
        // BaseDataParameter fields.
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

        // The id is put straight into the path, with an empty-parameter body as in
        // combinedgetSimpleInfoForOne.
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

        // provider_id goes into the path, while teamid travels in the body as type.
        url += "/mapi/team/member/" + provider_id + ".json";
        // 参数
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // The int teamid is sent as its decimal text in the type field.
        baseDataParameter.type = teamid + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 11.14 查看团队成员信息===jsons======" + json);
                if (isSuccessJson(json)) {
                    TeamDe bean = GsonUtils.json2Bean(json, TeamDe.class);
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

        // The flag only picks the endpoint. Both favorite and disFavorite send the same body
        // holding articleId.
        if (isShouCang) {
            url += "/mapi/bbsArticleFavorite/favorite.json";
        } else {
            url += "/mapi/bbsArticleFavorite/disFavorite.json";
        }


        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Concatenating with "" means a null article_id is sent as the text "null", not left out.
        baseDataParameter.articleId = article_id + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        LG.e("Ajson=15.15 文章收藏，15.16 文章取消收藏===bbsArticleFavorite======" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=15.15 文章收藏，15.16 文章取消收藏===bbsArticleFavorite======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);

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

        // The id is put into the detailInfo/v2 path, and the body is the plain getRequest payload.
        String url = Keys.BASE_URL;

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

                // On a parse or code mismatch this method still calls netRequestSuccessed, passing
                // the raw json and true. Listeners must tell this apart from the bean overload;
                // netRequestFialed is never called here.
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

        url += "/mapi/supplierStore/listBySupplierId.json";

        // Only supplierId is set on the body; the parsed result uses BrandPopBean, as
        // getBrandBygoodsGroup does.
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
                    BrandPopBean bean = GsonUtils.json2Bean(json, BrandPopBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                // As in buyGoods, a rejected response is reported through
                // netRequestSuccessed(json, true) instead of netRequestFialed.
                netRequestSuccessed(json, true);
            }
        });

    }

    /**
     * 查询固定组类的品牌
     */
    public void getBrandBygoodsGroup(final String targetType, BaseDataParameter parameter) {
        // An empty targetId becomes "0" before it goes into the path. With targetType "2" the URL
        // ends in "targetType_2_targetId_0.json".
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


        BaseDataParameter bp = new BaseDataParameter();

        bp.supplierType = parameter.supplierType;
        // User type and id always come from the stored user info, not from the parameter. Only
        // supplierType, entryType and goodsIdList are copied from the caller's object.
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

                // A rejected response is reported through netRequestSuccessed(json, true) instead
                // of netRequestFialed.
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

        // Fixed arguments to getMore, so this call takes no paging input from the caller.
        OkUtils.post(url, JsonUtils.getMore("1", "50"), new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 3.3 商品品牌列表查询===goodsBrandsList======" + json);

                if (isSuccessJson(json)) {
                    BrandBean bean = GsonUtils.json2Bean(json, BrandBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                    } else {
                        // Parsed but with no data or code other than "1": the raw json is passed
                        // on with true.
                        netRequestSuccessed(json, true);
                    }
                } else {
                    // When isSuccessJson rejects the response, the listener still gets a
                    // BrandBean. Its Data is empty, built through the inner class, so callers can
                    // read bean.data without a null check.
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

        String url = Keys.BASE_URL + Keys.CATEGORY_URL;
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 获取分类左边列表数据===goodsCatRoot======" + json);

                if (isSuccessJson(json)) {
                    CategoryBean bean = GsonUtils.json2Bean(json, CategoryBean.class);
                    // This endpoint's head is checked on bcode, not code as everywhere else, and
                    // the listener gets bean.data rather than the whole bean. Anything not
                    // matching falls through to netRequestSuccessed(json, true), not
                    // netRequestFialed.
                    if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, bean.data);
                        return;
                    }
                }

                // A rejected response reaches the listener as netRequestSuccessed(json, true), not
                // as a failure.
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
        // productId is placed between goodsCat and child in the path; the body carries no product
        // data.
        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 获取分类右边列表数据===goodsCatchild======" + json);

                if (isSuccessJson(json)) {
                    GLTodaySpeBean bean = GsonUtils.json2Bean(json, GLTodaySpeBean.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        netRequestSuccessed(json, bean);
                        return;
                    }
                }

                // A rejected response reaches the listener as netRequestSuccessed(json, true), not
                // as a failure.
                netRequestSuccessed(json, true);
            }
        });
    }


    public void goodsCatlistCatForGoodsGroup(final String targetType, final String goodsGroupId) {


        String url = Keys.BASE_URL;

        url += "/mapi/goodsCat/listCatForGoodsGroup.json";


        BaseDataParameter baseDataParameter = new BaseDataParameter();

        // Both values are concatenated with "", so a null targetType or goodsGroupId is sent as
        // the text "null".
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

                // A rejected response reaches the listener as netRequestSuccessed(json, true), not
                // as a failure.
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
                // There is no isSuccessJson or head check here. Any parsed bean, including null
                // from json2Bean, goes to netRequestSuccessed. Only an exception thrown while
                // parsing or in the listener leads to netRequestFialed.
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
        // Concatenating with "" turns a null page into the text "null". The limit is the shared
        // static value, 20 unless changed elsewhere.
        baseDataParameter.page = "" + page;
        baseDataParameter.type = team + "";


        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.8 查询我的团队累计分利信息===teammy======" + json);
                if (isSuccessJson(json)) {
                    Teammy bean = GsonUtils.json2Bean(json, Teammy.class);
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
        // The caller's provider_id is sent as userId and id as userType, so the order of arguments
        // matters.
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
        // month and type are sent as strings; a null argument becomes the text "null".
        baseDataParameter.month = "" + month;
        baseDataParameter.type = "" + type;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=11.10 查询分利／服务账单信息===billoverview======" + json);
                if (isSuccessJson(json)) {
                    Billoverview bean = GsonUtils.json2Bean(json, Billoverview.class);
                    // Unlike the other bill calls, success needs only a non-null head with code
                    // "1". A response whose data is null is still passed on as success.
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
        // category is sent beside month and type. The result is parsed as Billdate, the same bean
        // billdate uses.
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
        // This path sits under /mapi/bill, not /mapi/income/bill like the other bill calls.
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
        // A null date is sent as the text "null".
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


    /**
     * A null serviceId is sent as the text "null".
     */
    public void servicecancelServiceApply( String serviceId) {
        String url = Keys.BASE_URL;
        url += "/mapi/order/afs/service/cancelServiceApply.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.serviceId = "" + serviceId;

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.8 售后申请-取消申请===servicecancelServiceApply======" + json);
                if (isSuccessJson(json)) {
                    BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                    if (bean != null && bean.data != null && "1".equals(bean.head.code)) {
                        // Success hands the listener true, not the parsed bean, so callers learn
                        // only that the cancel went through.
                        netRequestSuccessed(json, true);
                        return;
                    }
                }
                netRequestFialed();
            }
        });
    }

}
