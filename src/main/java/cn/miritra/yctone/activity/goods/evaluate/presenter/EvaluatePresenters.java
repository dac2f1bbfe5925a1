/*
 * Sends the comment, reply and favorite requests for goods evaluation. Most methods build an
 * endpoint URL from Keys.getBaseUrl(), fill a BaseDataParameter or take a request bean, flatten it
 * to a string map with JsonMapUtils.getBaseMapData, and post it through the inherited mOPresenter.
 * Replies reach the inherited mCallback in one of three ways: passed straight in when a bean class
 * is named, wrapped so a raw string reply becomes a BaseHeadResult, or parsed by hand from the
 * reply text. For string-typed replies, the literal values "json_error" and "json_exception" are
 * the failure markers. commentCreate differs: it posts its bean through OkHttpPresenter to the
 * business host.
 */
package cn.miritra.yctone.activity.goods.evaluate.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.evaluate.bean.CommentSuccessBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.MyCommentsBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqSentBeanV2;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqSentUpdateBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RqZuiPingBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentCreateBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentReplyDetailBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentViewBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsMyZuiPingBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsZuiPingBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseHeadDateResult;
import cn.miritra.yctone.bean.BaseHeadResult;
import cn.miritra.yctone.http.ObjectCallback;
import cn.miritra.yctone.utils.JsonUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.BaseSPUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.Map;

/**
 * Holds no state of its own. The Activity and callback go to PresentersNew, which supplies the
 * mOPresenter and mCallback fields the methods below use.
 */
public class EvaluatePresenters extends PresentersNew {
    public EvaluatePresenters(Activity context, IObjectCallback callback) {
        super(context, callback);
    }

    /**
     * 我的评论列表
     */
    public void commentMyCommentsList(Integer serialNumber, String page, int limit) {
        // serialNumber stays an Integer, while page and limit are turned into strings. For
        // example, limit 10 becomes "10", and a null page becomes the text "null".
        String url = Keys.getBaseUrl() + "/mapi/comment/myComments/list.json"; //初始化请求的url
        //请求参数
        BaseDataParameter dataParameter = new BaseDataParameter();
        dataParameter.serialNumber = serialNumber;
        dataParameter.page = page + "";
        dataParameter.limit = limit + "";
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        // The reply is parsed as MyCommentsBean and handed to mCallback through ObjectCallback
        // with no extra mapping.
        mOPresenter.post(url, params, MyCommentsBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 赞
     */
    public void commentPraiseCreate(int myCommentId, int id, final boolean isSelect, final int position) {
        // Both ids go into the path. For example, myCommentId 5 and id 12 give
        // ".../praise/create/5/12.json", and the body carries only the base parameters.
        String url = Keys.getBaseUrl() + "/mapi/comment/praise/create/" + myCommentId + "/" + id + ".json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);

        mOPresenter.post(url, params, String.class, new ObjectCallback(new IObjectCallback() {

            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                String data = (String) o;
                // isSelect and position are passed back unchanged in the BaseHeadResult. Only the
                // success flag depends on the reply: false for either marker string, true for any
                // other text.
                switch (data) {
                    case "json_error":
                    case "json_exception":
                        mCallback.onSuccess(tag, new BaseHeadResult(false, isSelect, position), aClass);
                        break;
                    default:
                        mCallback.onSuccess(tag, new BaseHeadResult(true, isSelect, position), aClass);

                        break;
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));
    }

    /**
     * 最评
     */
    public void commentAdditionalView(int myCommentId, String id) {
        // id is a String here and is appended as given.
        String url = Keys.getBaseUrl() + "/mapi/comment/additional/view/" + myCommentId + "/" + id + ".json"; //初始化请求的url
        JsonUtils.getRequest();
        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);

        // The wrapper has no delegate, so onSuccessCopy does the work. The reply text is read from
        // tag, checked with the inherited onAutoSuccess, and only then parsed into RsZuiPingBean.
        mOPresenter.post(url, params, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object o, Class aClass) {
                try {
                    if (onAutoSuccess(tag)) {
                        RsZuiPingBean entity = GsonUtils.json2Bean(tag, RsZuiPingBean.class);

                        EvaluatePresenters.this.mCallback.onSuccess(tag, entity, aClass);
                    } else {
                        // A failed check reaches mCallback as onError(null). An exception thrown
                        // while parsing or inside the listener is only printed, so the caller
                        // hears nothing.
                        EvaluatePresenters.this.mCallback.onError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 最评
     */
    public void commentAdditionalComment(RqZuiPingBean bean) {
        String url = Keys.getBaseUrl() + "/mapi/comment/additional/comment.json"; //初始化请求的url

        // The request bean is flattened directly, with no BaseDataParameter around it.
        Map<String, String> params = JsonMapUtils.getBaseMapData(bean);
        mOPresenter.post(url, params, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                String data = (String) o;
                switch (data) {
                    case "json_error":
                    case "json_exception":
                        // Same marker mapping as commentPraiseCreate, but without the row fields.
                        mCallback.onSuccess(tag, new BaseHeadResult(false), aClass);
                        break;
                    default:
                        mCallback.onSuccess(tag, new BaseHeadResult(true), aClass);
                        break;
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));

    }


    /**
     * 发表——视图
     */
    public void commentCreateView(String ordersItemSn, String goodsSn) {
        String url = Keys.getBaseUrl() + "/mapi/comment/create/view/" + ordersItemSn + "/" + goodsSn + ".json"; //初始化请求的url


        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);

        // The reply is parsed as RsCommentCreateBean and passed straight to mCallback.
        mOPresenter.post(url, params, RsCommentCreateBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 视图加载
     */
    public void commentViewUpdate(int id) {
        String url = Keys.getBaseUrl() + "/mapi/comment/view/update/" + id + ".json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, RsCommentViewBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 提交评论
     */
    public void commentCreate(RqSentBeanV2 bean) {
        // Uses the business host and a different client. The bean object itself is posted, not a
        // flattened map.
        String url = Keys.getBusinessBaseUrl() + "/comment"; //初始化请求的url

        OkHttpPresenter.with().post(url, bean, new BeanCallback<String>() {

            @Override
            public void onSucceed(BaseResponseHead baseResponse, String t) {
                try {
                    // Reports a fixed tag "commentCreate" and String.class, and ignores
                    // baseResponse and t. Only onSucceed is overridden here, so mCallback is told
                    // only of success.
                    EvaluatePresenters.this.mCallback.onSuccess("commentCreate", new BaseHeadResult(true), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改评论
     */
    public void commentUpdate(RqSentUpdateBean bean) {
        String url = Keys.getBaseUrl() + "/mapi/comment/update.json"; //初始化请求的url

        Map<String, String> params = JsonMapUtils.getBaseMapData(bean);
        // The reply class is BaseHeadDateResult rather than String, which is why o is converted
        // with String.valueOf instead of cast. A null o becomes "null", falls to the default
        // branch and is forwarded as null.
        mOPresenter.post(url, params, BaseHeadDateResult.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                String data = String.valueOf(o);
                switch (data) {
                    case "json_error":
                    case "json_exception":
                        // On the error strings the caller gets an empty BaseHeadDateResult.
                        // Otherwise the parsed reply (a BaseHeadDateResult) is forwarded unchanged.
                        mCallback.onSuccess(tag, new BaseHeadDateResult(), aClass);
                        break;
                    default:
                        mCallback.onSuccess(tag, o, aClass);
                        break;
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));
    }


    /**
     * 晒单有礼
     */
    public void commentSuccessView() {
        String url = Keys.getBaseUrl() + "/mapi/comment/success/view.json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        // The reply is parsed as CommentSuccessBean and passed straight to mCallback.
        mOPresenter.post(url, params, CommentSuccessBean.class, new ObjectCallback(mCallback), false);
    }


    /**
     * 查看最评列表
     */
    public void myCommentsAdditionList(String page) {
        String url = Keys.getBaseUrl() + "/mapi/comment/myComments/addition/list.json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        dataParameter.page = page + "";
        // The page size is fixed at 20 here, as it is in commentDetail and commentReplyDetail.
        dataParameter.limit = "20" + "";

        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        // Same hand-parsing pattern as commentAdditionalView, but the result is an
        // RsMyZuiPingBean, and a parse exception is also reported as a failure.
        mOPresenter.post(url, params, String.class, new ObjectCallback(null) {

            @Override
            public void onSuccessCopy(String tag, Object o, Class aClass) {
                try {
                    if (onAutoSuccess(tag)) {
                        RsMyZuiPingBean entity = GsonUtils.json2Bean(tag, RsMyZuiPingBean.class);
                        EvaluatePresenters.this.mCallback.onSuccess(tag, entity, aClass);
                    } else {
                        // Inside this anonymous ObjectCallback, onError resolves to the wrapper's
                        // own method, not to mCallback.onError.
                        onError(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(null);
                }
            }
        }, false);
    }

    /**
     * 评论详情
     */
    public void commentDetail(int id, String page) {
        // The comment id goes in the path, and page and the fixed limit go in the body.
        String url = Keys.getBaseUrl() + "/mapi/comment/detail/" + id + ".json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        dataParameter.page = page + "";
        dataParameter.limit = "20" + "";

        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, RsCommentDetailBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 删除回复
     */
    public void commentDeleteReply(int id) {
        String url = Keys.getBaseUrl() + "/mapi/comment/delete/reply/" + id + ".json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                String data = (String) o;
                // Same marker mapping: false for either marker string, true for any other reply.
                switch (data) {
                    case "json_error":
                    case "json_exception":
                        mCallback.onSuccess(tag, new BaseHeadResult(false), aClass);
                        break;
                    default:
                        mCallback.onSuccess(tag, new BaseHeadResult(true), aClass);
                        break;
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));
    }


    /**
     * 收藏商品（添加删除）
     */
    public void favoriteGoods(final boolean isToast, boolean isSC, String goodsId) {

        // Strips every space, so "12 34" becomes "1234". A null goodsId skips this step and
        // appears as "null" in the URL.
        if (goodsId != null && goodsId.contains(" ")) {
            goodsId = goodsId.replace(" ", "");
        }

        // The user id and user type come from the stored user info, and all three identifiers
        // share one path segment.
        String id = BaseSPUtils.getUserInfo().businessId;
        String type = BaseSPUtils.getUserInfo().userType;

        String url = null;
        // isSC selects favorite or disFavorite. For example, type "1", id "7" and goodsId "99"
        // give "userType_1_userId_7_goodsId_99.json".
        if (isSC) {
            url = Keys.getBaseUrl() + "/mapi/favoriteGoods/favorite/userType_" + type + "_userId_" + id + "_goodsId_" + goodsId + ".json"; //初始化请求的url
        } else {
            url = Keys.getBaseUrl() + "/mapi/favoriteGoods/disFavorite/userType_" + type + "_userId_" + id + "_goodsId_" + goodsId + ".json"; //初始化请求的url
        }

        BaseDataParameter dataParameter = new BaseDataParameter();
        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                // mCallback is never called here. The only effect is the optional toast, shown
                // when isToast is set and the reply is not a marker string.
                String data = (String) o;
                switch (data) {
                    case "json_error":
                    case "json_exception":
                        break;
                    default:
                        if (isToast) {
                            TSUtil.show("收藏成功");
                        }
                        break;
                }
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));
    }

    /**
     * 评论添加回复
     * id	评论的id
     * commentItemId	评论项的id（订单中不同商品）
     * content	回复的内容
     */
    public void commentSaveReply(int id, int commentId, String content) {
        String url = Keys.getBaseUrl() + "/mapi/comment/saveReply.json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        // The ids and content are turned into strings, so a null content is sent as "null".
        dataParameter.id = id + "";
        dataParameter.commentItemId = commentId + "";
        dataParameter.content = content + "";

        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, String.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String tag, Object o, Class aClass) throws Exception {
                // Reports a true BaseHeadResult whatever the reply text is, with no marker check.
                mCallback.onSuccess(tag, new BaseHeadResult(true), aClass);
            }

            @Override
            public void onError(Exception e) throws Exception {
            }
        }));
    }

    /**
     * 二级回复评论
     */
    public void commentReplyDetail(int id, String page) {
        String url = Keys.getBaseUrl() + "/mapi/comment/reply/detail.json"; //初始化请求的url

        BaseDataParameter dataParameter = new BaseDataParameter();
        // replyId is assigned as an int, not converted to a string like the other fields.
        dataParameter.replyId = id;
        dataParameter.page = page + "";
        dataParameter.limit = "20" + "";

        Map<String, String> params = JsonMapUtils.getBaseMapData(dataParameter);
        mOPresenter.post(url, params, RsCommentReplyDetailBean.class, new ObjectCallback(mCallback), false);
    }

}
