/*
 * Shows one article in a web view with a bottom bar for commenting, rewarding, saving as a
 * favorite and sharing. initDatas takes the article id from the intent (a ListItem extra overrides
 * the plain id) and builds the page URL, the share URL and a JSON detail URL. initNet loads the
 * page and posts to the detail URL. parseJson then swaps in the server's copy of the item, and
 * setOtherData fills the title bar, the reply count and whether the reward button is visible.
 * Rewards go through RewordUtil to Alipay or WeChat Pay, and WeChat results return through
 * onNewIntent to onResp. EventBus reply events raise the comment count and reload the page's
 * comments.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ArticleBean;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.ZYArticleReplyBean;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.presenter.INet;
import cn.miritra.yctone.presenter.biz.AlipayCommBiz;
import cn.miritra.yctone.presenter.biz.WxpayBiz;
import cn.miritra.yctone.utils.CommentUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.RewordUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.utils.share.ShareDialog;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.utils.LG;

import de.greenrobot.event.EventBus;

public class StudyHouseDetailAct extends TitleActivity implements View.OnClickListener, INet, IWXAPIEventHandler {
    private ProgressBar myProgressBar;
    private WebView mWebView;
    private String mloadUrl;
    private String articleId;
    /**
     * Intent extra keys used by the category list; initDatas reads the id with the same literal
     * "articleId".
     */
    public static final String ARTICLE_ID = "articleId";
    public static final String LIST_ITEM = "listItem";
    private ListItem mListItem;
    /**
     * Stays null when there is no article id, and fromNet then sends nothing.
     */
    private String mArticleUrl;
    private AlipayCommBiz alipayBiz;

    @Override
    protected int getLayoutId() {
        return R.layout.a_studes_des;
    }

    @Override
    protected void initDatas() {
        // Registered here and unregistered in onDestroy; onEventMainThread only receives events
        // between the two.
        EventBus.getDefault().register(this);
        articleId = getIntent().getStringExtra("articleId");
        mListItem = (ListItem) getIntent().getSerializableExtra(LIST_ITEM);

        // An id inside the serialized item takes precedence over the plain extra.
        if (mListItem != null)
            articleId = mListItem.articleId;

        if (!StringUtils.isEmpty(articleId)) {
            mArticleUrl = Keys.BASE_URL + "/mapi/bbsArticle/getApp/articleId_" + articleId + ".json";

            // The page URL carries the price flag from StringUtils.isShowPrice(), while the share
            // URL always sends status=false. For example, id "42", uid "7" and utype "2" give
            // H5_URL + "42?uid=7&utype=2&status=false" for sharing.
            mloadUrl = Keys.H5_URL + articleId + "?uid=" + userId + "&utype=" + userType + "&status=" + StringUtils.isShowPrice();
            mShareUrl = Keys.H5_URL + articleId + "?uid=" + userId + "&utype=" + userType + "&status=" + false;
        }
        LG.e(mloadUrl);
        alipayBiz = new AlipayCommBiz(this);

        // The API is registered before WxpayBiz is built around it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        wxpayBiz = new WxpayBiz(api);
        wxpayBiz.setCallbackClassName("StudyHouseDetailAct");
    }

    @Override
    protected String getSimpleTitle() {
        return "";
    }

    private TextView mTvPing;
    private TextView mTvGratuity;
    private TextView mTvCollect;
    private TextView mTvShare;

    @Override
    protected void initViews() {
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mWebView = (WebView) findViewById(R.id.web_view);
        // 设置js调用页面接口
        mWebView.addJavascriptInterface(new AndroidJs(this), "appCarB");
        CommentUtil.setLoadWebView(mWebView, myProgressBar, this, null, null);

        mTvPing = (TextView) findViewById(R.id.m_tv_ping);
        mTvGratuity = (TextView) findViewById(R.id.m_tv_gratuity);
        mTvCollect = (TextView) findViewById(R.id.m_tv_collect);
        mTvShare = (TextView) findViewById(R.id.m_tv_share);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mTvPing.setOnClickListener(this);
        mTvGratuity.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    // 评论、打赏、分享、收藏
    @Override
    public void onClick(View v) {
        // Every button first requires a login; when checkLogin returns false the tap does nothing.
        if (StringUtils.checkLogin(this)) {
            if (v == mTvPing) {
                // The comment screen needs the author's userId, so this button does nothing until
                // the item is known.
                if (mListItem != null)
                    startActivity(new Intent(this, ArticleReturnAct.class).putExtra("articleId", articleId).putExtra("userId", mListItem.userId).putExtra("listItem", mListItem));
            } else if (v == mTvGratuity) {
                if (!StringUtils.isEmpty(articleId)) {
                    // A new RewordUtil is made on each tap; its listener sends the reward JSON to
                    // whichever payment the user picks.
                    RewordUtil rewordUtil = new RewordUtil(this, articleId);
                    rewordUtil.setOnRewordListener(new RewordUtil.OnRewordListener() {
                        @Override
                        public void aliPay(String jsonArticleReword) {
                            alipayBiz.alipay(jsonArticleReword);
                        }

                        @Override
                        public void wxPay(String jsonArticleReword) {
                            wxpayBiz.wxPay(jsonArticleReword);
                        }
                    });
                    rewordUtil.reword();
                }
            } else if (v == mTvCollect) {
                if (mListItem != null) {
                    // The local flag flips and the icon updates at once, without waiting for the
                    // favorite request: "1" sends a removal, anything else sends an add.
                    if ("1".equals(mListItem.myFavorite)) {
                        mListItem.myFavorite = "0";
                        ajson.bbsArticleFavorite(false, articleId);
                    } else {
                        mListItem.myFavorite = "1";
                        ajson.bbsArticleFavorite(true, articleId);
                    }
                    setCollect();
                }
            } else if (v == mTvShare) {
                shareArticle();
            }
        }
    }

    private WxpayBiz wxpayBiz;
    private IWXAPI api;
    private String mShareUrl;

    private void shareArticle() {
        // mShareUrl is null when there is no article id, so sharing then does nothing.
        if (mListItem != null && mShareUrl != null) {
            ShareDialog share = new ShareDialog(this);
            share.shareUrl(mShareUrl).
                    shareImageUrl(mListItem.thumbImg).
                    shareText(mListItem.summary).
                    shareTitle(mListItem.title).
                    show();
        }
    }

    @Override
    protected void initNet() {
        // The web page and the JSON detail load independently; either can succeed without the
        // other.
        if (!StringUtils.isEmpty(mloadUrl))
            mWebView.loadUrl(mloadUrl);
        fromNet();
    }

    private void fromNet() {
        if (!StringUtils.isEmpty(mArticleUrl)) {
            // The reply is parsed on the callback; parse exceptions are printed, and network
            // errors show a generic toast.
            OkUtils.post(mArticleUrl, JsonUtils.getarticleDetail("1", "1", "1"), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onResponse(String result) {
                    try {
                        parseJson(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    TSUtil.show();
                }
            });
        }
    }

    protected void parseJson(String json) {
        ArticleBean bean = GsonUtils.json2Bean(json, ArticleBean.class);
        // Head code "1" means success. Any other code shows the server message, and a null bean or
        // head does nothing.
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                if (bean.data != null) {
                    // The server copy replaces the intent item, so later favorite and comment
                    // actions use its values.
                    mListItem = bean.data;
                    setOtherData();
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }
    }

    private void setOtherData() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setBackgroundResource(R.drawable.ic_study_detail_msg);
        // The title bar's right view is expected to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvRight.getLayoutParams();
        lp.rightMargin = UIUtils.dip2px(15);
        mTvRight.setLayoutParams(lp);
        mTvRight.setTextSize(10);
        mTvRight.setTextColor(Color.parseColor("#ffffff"));
        mTvRight.setText(mListItem.replyNum + " 评论");
        // The shown count is capped: 999 shows "999 评论", and 1000 or more shows "999+ 评论".
        if (mListItem.replyNum > 999)
            mTvRight.setText("999+ 评论");

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap calls the page's own jsBridge.page.toCmt function.
                mWebView.loadUrl("javascript:jsBridge.page.toCmt()");
            }
        });

        mTvTitle.setText(mListItem.title);
        // 文章类型为1且作者不是当前用户时显示打赏
        if ("1".equals(mListItem.articleType) && (!mListItem.userType.equals(userType) || !mListItem.userId.equals(userId)))
            mTvGratuity.setVisibility(View.VISIBLE);

        setCollect();
    }

    /**
     * Called after a toggle and after server data arrives, so the color and icon always follow
     * myFavorite.
     */
    private void setCollect() {
        if (mListItem != null) {
            if ("1".equals(mListItem.myFavorite)) {
                mTvCollect.setTextColor(Color.parseColor("#FD6363"));
                UIUtils.setDrawableTop(mTvCollect, R.drawable.ct_wode_hui_shoucang2);
            } else {
                mTvCollect.setTextColor(UIUtils.getColor(R.color.c_99));
                UIUtils.setDrawableTop(mTvCollect, R.drawable.ct_wode_hui_shoucang);
            }
        }
    }

    @Override
    public void onBefore() {
        // onBefore and onAfter wrap each INet request with the base dialog, when one exists.
        if (dialog != null) {
            dialog.setText("请稍等...");
        }
    }

    @Override
    public void onAfter() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onFailed(String msg) {
        TSUtil.show(msg);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String msg;
        // Code 0 shows the success text, -2 the failure text, -4 the authorization-denied text,
        // and any other code the unknown-error text.
        switch (baseResp.errCode) {
            case 0:
                msg = "支付成功";
                break;
            case -2:
                msg = "支付失败";
                break;
            case -4:
                msg = "认证拒绝";
                break;
            default:
                msg = "未知错误";
                break;
        }
        TSUtil.show(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the payment intent; handleIntent then passes
        // the result to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching the activity while it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's content is not read: any non-null reply event counts as one more reply, and the
     * page reloads its comments even when mListItem is null.
     */
    public void onEventMainThread(ZYArticleReplyBean event) {
        if (event != null) {
            if (mListItem != null) {
                mListItem.replyNum++;
                mTvRight.setText(mListItem.replyNum + " 评论");
                if (mListItem.replyNum > 999)
                    mTvRight.setText("999+ 评论");
            }
            mWebView.loadUrl("javascript:jsBridge.page.reloadCmt()");
        }
    }
}
