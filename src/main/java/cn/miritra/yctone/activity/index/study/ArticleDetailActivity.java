/*
 * Shows one article and lets the user share it, comment on it, tip its author and favorite it.
 * initData builds three addresses from the routed articleId and the stored user, and initNet later
 * relies on them. initView wires a WebView with a JavaScript bridge and a bottom bar. initNet
 * loads the page address into the WebView and posts for the article's metadata. That metadata,
 * kept in mListItem, gates sharing, commenting and favoriting, and it drives a reply-count badge
 * added to the title bar. Payment results that arrive by new intent are passed to PayPresenter.
 */
package cn.miritra.yctone.activity.index.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.presenter.HPresenter;
import cn.miritra.yctone.activity.index.study.utils.SendEditBottomView;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.ZYArticleBean;
import cn.miritra.yctone.bean.ZYArticleData;
import cn.miritra.yctone.bean.ZYArticleDetailData;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.presenter.PayPresenter;
import cn.miritra.yctone.utils.CommentUtil;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.RewordUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.tencent.smtt.sdk.WebView;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述：文章详情
 */
@Route(path = "/news/b/detail", extras = 1000)
public class ArticleDetailActivity extends AppActivity implements SendEditBottomView.CallBack {

    /**
     * Filled from the "articleId" intent extra by ARouter's inject in initData. When it is null or
     * empty, no addresses are built and neither the page nor the metadata is loaded.
     */
    @Autowired
    public String articleId;
    private WebView mWebView;
    private PayPresenter mPayPresenter;
    private ProgressBar mProgressBar;
    private SendEditBottomView sendEditBottomView;
    private String mUserId;
    private HPresenter mHp;
    /**
     * Article metadata from the request in initNet, and null until that request succeeds with a
     * body. Sharing, commenting and favoriting do nothing while it is null.
     */
    private ListItem mListItem;
    private String mArticleUrl;
    private String mLoadUrl;
    private String mUserType;
    /**
     * Reply-count badge created in setOtherData. The comment-success handler updates it only once
     * it exists.
     */
    private TextView tvReplyNum;
    /**
     * Differs from mLoadUrl only in a fixed status=false in place of the current PriceUtils flag.
     */
    private String mShareUrl;

    @Override
    public Object getContentLayout() {
        return R.layout.a_studes_des;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setLineVisibility(View.GONE);
        titleBar.addRightIcons(R.drawable.ic_fx, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A share needs a logged-in user, loaded metadata and a share address; if any
                    // is missing, the tap is ignored.
                    if (StringUtils.checkLogin(ArticleDetailActivity.this)) {
                        if (mListItem == null) {
                            return;
                        }
                        if (mShareUrl == null) {
                            return;
                        }
                        new ShareDialog(ArticleDetailActivity.this)
                                .shareUrl(mShareUrl)
                                .shareImageUrl(mListItem.thumbImg)
                                .shareText(mListItem.summary)
                                .shareTitle(mListItem.title)
                                .show();
                    }
                } finally {
                    // Sits in finally so the click is tracked on every path, including the early
                    // returns above.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before articleId is read below, because it fills articleId from the intent.
        ARouter.getInstance().inject(this);
        // The stored user's businessId and userType go into the uid and utype query parameters
        // below.
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        mUserId = userInfo.businessId;
        mUserType = userInfo.userType;
        mHp = new HPresenter(this, null);
        // Example: articleId "42" gives mArticleUrl = base +
        // "/mapi/bbsArticle/getApp/articleId_42.json" and mLoadUrl = detail URL +
        // "42?uid=<id>&utype=<type>&status=<flag>".
        if (!BaseStringUtils.isEmpty(articleId)) {
            //网络地址
            mArticleUrl = Keys.getBaseUrl() + "/mapi/bbsArticle/getApp/articleId_" + articleId + ".json";
            //加载的地址
            mLoadUrl = Keys.getArticleDetailUrl() + articleId + "?uid=" + mUserId + "&utype=" + mUserType + "&status=" + PriceUtils.isShowPrice();
            //分享的地址
            mShareUrl = Keys.getArticleDetailUrl() + articleId + "?uid=" + mUserId + "&utype=" + mUserType + "&status=false";
        }

        LG.e(mLoadUrl);

        mPayPresenter = new PayPresenter(this);
        // Only records analytics by channel: payType "1" is counted as Alipay and any other value
        // as WeChat.
        mPayPresenter.setOnPayListener(new PayPresenter.OnPayListener() {
            @Override
            public void onCompleted(String payType, String orderId) {
                if ("1".equals(payType)) {
                    AnalyticsManager.getInstance().sendClick("文章详情_打赏_支付宝支付");
                    return;
                }
                AnalyticsManager.getInstance().sendClick("文章详情_打赏_微信支付");
            }
        });

    }

    @Override
    public void initView(View view) {
        mProgressBar = findViewById(R.id.myProgressBar);
        mWebView = findViewById(R.id.web_view);
        //设置js交互时的名字
        mWebView.addJavascriptInterface(new AndroidJs(this), "appCarB");
        CommentUtil.setLoadWebView(mWebView, mProgressBar, this, null, null);
        sendEditBottomView = findViewById(R.id.sdt);
        // The bottom bar reports its taps to this activity's onClick(int, String).
        sendEditBottomView.setCallBack(this);
    }


    @Override
    public void onClick(int type, final String content) {
        // Every bottom-bar action needs a logged-in user: type 1 posts a comment, 2 starts a tip,
        // 3 toggles favorite, and other types do nothing.
        if (!StringUtils.checkLogin(this)) {
            return;
        }
        switch (type) {
            case 1:
                // The request body needs the metadata's parentId and userId, so comments are
                // ignored until the metadata loads.
                if (mListItem == null) {
                    return;
                }
                String url = Keys.getBaseUrl() + "/mapi/bbsArticleReply/create/" + articleId + ".json";
                OkHttpPresenter
                        .with(this)
                        .post(url, JsonMapUtils
                                        .getBaseMapData(new ZYArticleData(content, mListItem.parentId, mListItem.userId)),
                                new DialogCallback<ZYArticleBean.ArticleItem>(getAppActivity()) {
                                    @Override
                                    public void onSucceed(BaseResponseHead head, ZYArticleBean.ArticleItem itemBean) {
                                        try {
                                            sendEditBottomView.keyBord(false);

                                            // Raises the local count instead of refetching it.
                                            // Above 999 the display is capped, so a count going
                                            // from 999 to 1000 shows "999+ 评论".
                                            if (mListItem != null && tvReplyNum != null) {
                                                mListItem.replyNum = mListItem.replyNum + 1;
                                                tvReplyNum.setText(mListItem.replyNum + " 评论");
                                                if (mListItem.replyNum > 999) {
                                                    tvReplyNum.setText("999+ 评论");
                                                }
                                            }
                                            // Asks the page script to reload its comment list so
                                            // that the new comment appears.
                                            mWebView.loadUrl("javascript:jsBridge.page.reloadCmt()");
                                            TSUtil.show("评论成功");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                break;
            case 2:
                // Tipping needs only the articleId, not the metadata.
                if (BaseStringUtils.isEmpty(articleId)) {
                    return;
                }
                AnalyticsManager.getInstance().sendClick("文章详情_打赏");
                // RewordUtil returns an order id through the callback for the chosen channel. That
                // id goes to mPayPresenter, whose completion listener in initData records the
                // analytics.
                RewordUtil rewordUtil = new RewordUtil(this, articleId);
                rewordUtil.setOnRewordListener(new RewordUtil.OnRewordListener() {
                    @Override
                    public void aliPay(String orderId) {
                        mPayPresenter.alipay(orderId);
                    }

                    @Override
                    public void wxPay(String orderId) {
                        mPayPresenter.wxPay(orderId);
                    }
                });
                rewordUtil.reword();
                break;
            case 3:
                if (mListItem != null) {
                    // Toggles the favorite without waiting for the server: the local flag, the
                    // request and the bottom-bar icon all change together. "1" means favorited,
                    // and any other value counts as not favorited.
                    if ("1".equals(mListItem.myFavorite)) {
                        mListItem.myFavorite = "0";
                        mHp.bbsArticleFavorite(false, articleId);
                        sendEditBottomView.setCollect(false);
                    } else {
                        mListItem.myFavorite = "1";
                        mHp.bbsArticleFavorite(true, articleId);
                        sendEditBottomView.setCollect(true);
                    }
                }
                break;
        }
    }

    @Override
    public void initNet() {
        if (!BaseStringUtils.isEmpty(mLoadUrl)) {
            mWebView.loadUrl(mLoadUrl);
        }
        // Both addresses are set together in initData, so they are skipped together when articleId
        // is empty.
        if (BaseStringUtils.isEmpty(mArticleUrl)) {
            return;
        }

        OkHttpPresenter
                .with(this)
                .post(mArticleUrl, JsonMapUtils
                                .getBaseMapData(new ZYArticleDetailData("1", "1", "1")),
                        new BeanCallback<ListItem>() {
                            @Override
                            public void onSucceed(BaseResponseHead head, ListItem bean) {
                                // A null body leaves mListItem null, so sharing, commenting and
                                // favoriting stay disabled.
                                if (bean != null) {
                                    mListItem = bean;
                                    setOtherData();
                                }
                            }

                            private void setOtherData() {
                                mTitleBar.setTitle(mListItem.getTitle());
                                // Inserting the badge at index 0 of the title bar's right view
                                // places it before any views already there.
                                LinearLayout linearLayout = (LinearLayout) mTitleBar.getRightView();
                                tvReplyNum = new TextView(ArticleDetailActivity.this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//定义一个LayoutParams，将它的宽高都包裹内容
                                // Margins are 15dp horizontal and 10dp vertical, converted to
                                // pixels.
                                layoutParams.rightMargin = BaseUIUtils.dip2px(15);
                                layoutParams.leftMargin = BaseUIUtils.dip2px(15);
                                layoutParams.topMargin = BaseUIUtils.dip2px(10);
                                layoutParams.bottomMargin = BaseUIUtils.dip2px(10);
                                tvReplyNum.setLayoutParams(layoutParams); //与TextView绑定起来
                                tvReplyNum.setBackgroundResource(R.drawable.ic_study_0);
                                tvReplyNum.setTextSize(10);
                                tvReplyNum.setGravity(Gravity.CENTER);
                                tvReplyNum.setTextColor(Color.parseColor("#ffffff"));
                                tvReplyNum.setText(mListItem.replyNum + " 评论");
                                linearLayout.addView(tvReplyNum, 0);
                                // Same cap at 999 as after posting a comment.
                                if (mListItem.replyNum > 999) {
                                    tvReplyNum.setText("999+ 评论");
                                }
                                tvReplyNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Tapping the badge calls the page script function
                                            // toCmt.
                                            mWebView.loadUrl("javascript:jsBridge.page.toCmt()");
                                        } finally {
                                            ClickAspect.aspectOf().afterOnClick(view);
                                        }
                                    }
                                });
                                // The tip button shows only for articleType "1" when the author
                                // differs from the current user in type or id. For example, the
                                // same id with a different userType still shows it.
                                sendEditBottomView.setGratuityVisibility("1".equals(mListItem.articleType) && (!mListItem.userType.equals(mUserType) || !mListItem.userId.equals(mUserId)));

                                //设置收藏
                                sendEditBottomView.setCollect("1".equals(mListItem.myFavorite));
                            }
                        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent before PayPresenter
        // handles it.
        setIntent(intent);
        mPayPresenter.handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is enabled only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

}
