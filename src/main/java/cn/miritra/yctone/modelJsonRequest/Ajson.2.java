package cn.miritra.yctone.modelJsonRequest;

import android.content.Context;
import android.text.TextUtils;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.BaseDataParameter;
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
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;

import com.ct.arequest.OkUtils;
import com.utils.LG;

import java.util.List;

/**
 * Each method posts a JSON body to a path under Keys.BASE_URL and reports the outcome through an
 * AjsonCallBack bound to ajsonResult. A successful call passes the raw json with a parsed bean, or
 * with true. A business failure passes either a message with false or the json with a message. The
 * remaining failures call netRequestFialed.
 */
public class Ajson {

    /**
     * The field is read when each request method builds its callback, so a later reassignment does
     * not redirect requests already in flight; set it before calling any request method.
     */
    private AjsonResult ajsonResult;

    /**
     * 区域特供商品列表
     */
    public void areaSpecialSupply(BaseDataParameter bp) {
        String url = Keys.BASE_URL + "/mapi/wst/areaSpecialSupply/listGoods.do";

        String jsons = JsonUtils.getBaseData(bp);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=区域特供  区域特供===areaSpecialSupply======" + json);

                AreaSpecialBean bean = GsonUtils.json2Bean(json, AreaSpecialBean.class);

                // Success needs both data and a bcode of "1". A reply with bcode "1" but no data
                // fails the next test too, because that test requires a bcode other than "1", so
                // it ends up in netRequestFialed.
                if (bean != null && bean.data != null&&"1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean.data);
                } else if (bean != null && bean.head != null && !"1".equals(bean.head.bcode)) {
                    // Appending "" turns a null bmessage into the text "null" rather than passing
                    // null on.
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
        // parent is inserted into the path as given, e.g. "5" gives .../list/parent_5.json.
        String url = Keys.BASE_URL + "/mapi/bbsArticleCat/list/parent_" + parent + ".json";

        String jsons = JsonUtils.getRequest();

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=学习园地  上面头部的===bbsArticleCatlistparent======" + json);

                // The blocks that call isSuccessJson test head.code, while the other methods test
                // head.bcode. A reply that fails isSuccessJson, fails to parse, or lacks data
                // falls through to netRequestFialed.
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
        // id is inserted into the path as given, and page goes in the body.
        String url = Keys.BASE_URL + "/mapi/bbsArticle/list/artCatId_" + id + ".json";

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

        // The goods list is wrapped so that getShopCar can serialise it as the request body.
        GoodDetailDataBean db = new GoodDetailDataBean(bss);

        String jsons = JsonUtils.getShopCar(db);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson= 商品属性数据===detailInfov2======" + json);

                if (isSuccessJson(json)) {
                    // This bss is the parsed response and shadows the bss list parameter inside
                    // the callback; the list is used only to build the request body.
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
        // These three fields are the whole payload beyond the common fields that getBaseData adds.
        bp.serviceType = ps;
        bp.objectId = obj;
        bp.customerServiceName = name;

        String jsons = JsonUtils.getBaseData(bp);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            // The response is only logged. No success or failure callback is made, so ajsonResult
            // hears nothing from this request.
            @Override
            public void onResponse(String json) {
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
        // Both values become part of the path, e.g. userType "2" and userId "7" give
        // .../userType_2_userId_7.json.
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

                // Any failure, including a json that fails isSuccessJson, still goes to
                // netRequestSuccessed with the raw json and true; this method never calls
                // netRequestFialed.
                netRequestSuccessed(json, true);
            }

        });
    }

    /**
     * 蓝精灵账户详情
     */
    public void ljlAccountDetail() {
        String url = Keys.BASE_URL + "/mapi/ljlpay/usr/ljlAccountDetail.json";

        // The request carries only the common fields that getBaseData adds to an empty parameter.
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=蓝精灵=======================ljlAccountDetail=onResponse=====" + json);

                LanJingLingData data = GsonUtils.json2Bean(json, LanJingLingData.class);
                if (data != null && "1".equals(data.head.bcode)) {
                    netRequestSuccessed(json, data);
                } else {
                    // TextUtils.isEmpty covers both null and "", so either an unparsable reply or
                    // an empty bmessage yields "服务器繁忙".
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

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson================文章支付========createBbsPay======" + json);

                PayResData bean = GsonUtils.json2Bean(json, PayResData.class);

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
        // Only 1 selects createPraise; every other value, including 0 and negatives, selects
        // cancelPraise. Both share the same body and response handling.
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
                if (bean != null && "1".equals(bean.head.bcode)) {
                    // Success reports only true with the json; nothing from the parsed bean is
                    // passed on.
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

        AskRequest bps = new AskRequest();
        // Only replyId is set, so the body identifies the reply and nothing else.
        bps.replyId = id;

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson================删除回复（提问，报价，贴）========delete_reply======" + json);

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
     * 回复（贴吧，求购，提问）
     */
    public void reply_article_detail(AskRequest pd) {
        String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/reply_article_detail.json";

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

                AskDetailData bean = GsonUtils.json2Bean(json, AskDetailData.class);

                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // Unlike most methods here, failure passes the raw json first and the message
                    // second, so callers receive both. When bean is null or bmessage is null or
                    // empty, the message is "服务器繁忙".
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
        // Only articleType is set on a fresh AskRequest before serialisation.
        bps.articleType = articleType;

        String jsons = JsonUtils.askReque(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 进入发布提问页面===to_article_post_ask======" + json);

                AskTypeData bean = GsonUtils.json2Bean(json, AskTypeData.class);

                // data must also be present. A reply with bcode "1" but no data takes the message
                // branch, with the message from bmessage or the default text.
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
        // Only articleId is set on a fresh AskRequest before serialisation.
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
        // orderNo is inserted into the path as given, e.g. "A100" gives
        // .../findByOrder/orderId_A100.json.
        String url = Keys.BASE_URL + "/mapi/logistics/deliverySplit/findByOrder/orderId_" + orderNo + ".json";
        BaseDataParameter bps = new BaseDataParameter();
        // With isReturnProduct 1, the URL is replaced and orderNo travels in the body as
        // serviceId. Any other value keeps orderNo in the path and sends an empty
        // BaseDataParameter.
        if (isReturnProduct == 1) {
            url = Keys.BASE_URL + "/mapi/order/afs/service/listExpressNew.json";
            bps.serviceId = orderNo;
        }
        String jsons = JsonUtils.getBaseData(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=5.10 查看物流-根据订单编号查询======" + json);

                // Any exception thrown while parsing or reading head is caught and reported
                // exactly like a non-"1" bcode: the raw json with true.
                try {
                    LogisBean bean = GsonUtils.json2Bean(json, LogisBean.class);
                    if (bean != null && "1".equals(bean.head.bcode)) {
                        netRequestSuccessed(json, bean);
                    } else {
                        // The failure outcome here is netRequestSuccessed(json, true), not
                        // netRequestFialed, so callers get the raw json in every case.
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
        // Only articleId is set, so the body identifies the article to delete.
        p.articleId = aid;

        String jsons = JsonUtils.askReque(p);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 删除文章（提问，求购，贴）===delete_article======" + json);

                AskBaseData bean = GsonUtils.json2Bean(json, AskBaseData.class);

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
        LG.e("requests-==:" + jsons);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=24.3 问答主页===bbsArticleAskMain======" + json);

                // There are three outcomes: bean with data and bcode "1" succeeds, any other
                // parsed reply returns json plus a message, and a reply that fails isSuccessJson
                // goes to netRequestFialed.
                if (isSuccessJson(json)) {
                    AskListData bean = GsonUtils.json2Bean(json, AskListData.class);
                    if (bean != null && bean.data != null && bean.head.bcode.equals("1")) {
                        netRequestSuccessed(json, bean);
                    } else {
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
        // classT is assigned exactly once on each branch so it stays effectively final and can be
        // captured by the callback. It only labels the log line.
        String url, classT;
        if (isAdd == 1) {
            classT = "23.26 发布求购保存";
            url = Keys.BASE_URL + "/mapi/bbsArticle/creat/save_article_post_purchase.json";
        } else {
            classT = "23.28 编辑求购 保存";
            url = Keys.BASE_URL + "/mapi/bbsArticle/edit/update_article_post_purchase.json";
        }

        // Both the create and edit branches send the same body; only the URL differs.
        String jsons = JsonUtils.getBaseDataSBParameter(bps);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=" + classT + "===bbsArticleCreatSave==onResponse====" + json);

                if (isSuccessJson(json)) {
                    BaseResultImage bss = GsonUtils.json2Bean(json, BaseResultImage.class);

                    // Success here needs head.code "1" and data present. Everything else,
                    // including a business error carrying a message, reaches netRequestFialed
                    // without that message.
                    if (bss != null && bss.data != null && "1".equals(bss.head.code)) {
                        netRequestSuccessed(json, bss);
                        return;
                    }
                }

                netRequestFialed();
            }

        });
    }
}
