/*
 * Shows a goods detail page as one web view under a three-tab strip that has no pager, where each
 * tab reloads that same web view with a different server page. initDatas builds the three page
 * URLs from Keys.PHP_URL and the host activity's goodsId. initNet loads the first page, and
 * selecting a tab calls setwebView with the matching URL. setwebView is static and fully
 * reconfigures the view on every call: cache handling, the "appCarB" JavaScript bridge, a
 * navigation client that keeps that bridge only on the app's own host, and a progress bar driven
 * by load progress.
 */
package cn.miritra.yctone.activity.good.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.utils.CTSlideItemWebView;
import com.ct.utils.NetworkHelper;
import com.ct.view.tab.OnTabSelectListener;
import com.ct.view.tab.SlidingTabLayout;

/*****************
 * 商品详情
 **************/

public class GoodsDetailFragment extends BaseFragment {
    private SlidingTabLayout slidingTabLayout;
    private GoodDetailActivity mActivity;
    /**
     * Title index i matches url0(i+1) in onTabSelect, so titles and URLs must stay in the same
     * order.
     */
    private String[] mTitles = {"商品介绍", "规格参数", "包装售后"};
    private ProgressBar myProgressBar;
    private CTSlideItemWebView mWebView;
    private String url01;
    private String url02;
    private String url03;
    /**
     * Read from the arguments in onAttach; only the value 1 changes the web view, through
     * setSetLeftOrRight(true).
     */
    private int position = 0;

    public static GoodsDetailFragment getInstance(int position) {
        GoodsDetailFragment fmt = new GoodsDetailFragment();
        Bundle bd = new Bundle();
        // The key must match the one read in onAttach; arguments are kept when the framework
        // re-creates the fragment.
        bd.putInt("GoodsDetailFragment_position", position);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Without arguments, position stays 0.
        if (bundle != null)
            position = getArguments().getInt("GoodsDetailFragment_position");

    }

    @Override
    protected View initRootView() {
        View view = null;
        try {
            view = View.inflate(getActivity(), R.layout.main_toptab_slideweb, null);
        } catch (Exception e) {
            // If inflation fails, the host activity is finished and null is returned as the root
            // view.
            if (mContext != null)
                mContext.finish();
            e.printStackTrace();
        }

        return view;
    }

    @Override
    protected void initDatas() {
        // The cast requires the host to be a GoodDetailActivity; any other host throws
        // ClassCastException.
        mActivity = (GoodDetailActivity) mContext;
        // For example, goodsId "42" gives Keys.PHP_URL + "/Goods/detail/id/42"; the other two URLs
        // differ only in the path segment.
        url01 = Keys.PHP_URL + "/Goods/detail/id/" + mActivity.goodsId;
        url02 = Keys.PHP_URL + "/Goods/param/id/" + mActivity.goodsId;
        url03 = Keys.PHP_URL + "/Goods/service/id/" + mActivity.goodsId;
    }

    @Override
    protected void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);
        LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(38));
        slidingTabLayout.setLayoutParams(lytp);
        slidingTabLayout.setIndicatorHeight(0);//等于零，不显示
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(12);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#d7001d"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"));
        slidingTabLayout.setUnderlineHeight(1);
        slidingTabLayout.setUnderlineColor(Color.parseColor("#EFEFF4"));
        // The tabs have no pager, so content switching happens only in the listener below.
        slidingTabLayout.setTitlesNoViewPager(mTitles);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {

                // Indices 0, 1 and 2 pick url01 to url03, and any other index does nothing;
                // myProgressBar and mWebView are read at tap time, after initViews has assigned
                // them.
                switch (position) {

                    case 0:

                        setwebView(getActivity(), myProgressBar, mWebView, url01);
                        break;

                    case 1:

                        setwebView(getActivity(), myProgressBar, mWebView, url02);
                        break;

                    case 2:

                        setwebView(getActivity(), myProgressBar, mWebView, url03);
                        break;

                }

            }

            // Tapping the current tab again does not reload the page.
            @Override
            public void onTabReselect(int position) {
            }

        });

        myProgressBar = (ProgressBar) findView(R.id.myProgressBar);
        mWebView = (CTSlideItemWebView) mView.findViewById(R.id.web_view);
        if (position == 1) {
            mWebView.setSetLeftOrRight(true);
        }
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {


    }

    @Override
    public void initNet() {
        // Only the first tab's page loads up front; the other pages load when their tab is
        // selected.
        setwebView(getActivity(), myProgressBar, mWebView, url01);


    }

    public static void setwebView(final Activity context, final ProgressBar myProgressBar,
                                  CTSlideItemWebView webView, String url) {
        // A null activity or web view makes the call a no-op, so a tap after detach is ignored.
        if (context == null || webView == null)
            return;

        // Connectivity is checked once per call and decides both the clearing below and the cache
        // mode.
        boolean isConectNet = NetworkHelper.DetectNetWork(context).isConect();

        if (isConectNet) {
            // Caches are cleared only when online, so offline loads can still use cached pages
            // through LOAD_CACHE_ELSE_NETWORK.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 与js交互
        webView.addJavascriptInterface(new AndroidJs(context), "appCarB");
        final WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // 有网络时不使用缓存，无网络时优先使用缓存
        webSettings.setCacheMode(isConectNet ? WebSettings.LOAD_NO_CACHE
                : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // 自动加载图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        // 可用放大缩小
        webSettings.setBuiltInZoomControls(true);
        // WebView自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, pages open zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);

        // Every in-page navigation is intercepted and loaded into the same view; returning true
        // stops the view from also handling it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // For example, an https link on Keys.PHP_URL's host keeps the appCarB bridge,
                // while a link to any other host removes it before loading.
                if (isAppHostUrl(url)) {
                    view.addJavascriptInterface(new AndroidJs(context), "appCarB");
                } else {
                    view.removeJavascriptInterface("appCarB");
                }
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {

                if (myProgressBar != null) {

                    // At 100 the bar is set GONE; below 100 only an INVISIBLE bar is made visible
                    // again, and the progress value is set either way.
                    if (progress == 100) {

                        myProgressBar.setVisibility(View.GONE);
                    } else {

                        if (android.view.View.INVISIBLE == myProgressBar
                                .getVisibility()) {
                            myProgressBar.setVisibility(View.VISIBLE);
                        }

                        myProgressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
            }

        });

        // For a null or empty URL, the view is configured but nothing is loaded.
        if (url != null && !url.isEmpty())

            webView.loadUrl(url);
    }

    /**
     * Returns true only for http or https URLs whose host equals the host of Keys.PHP_URL,
     * ignoring case; a null URL, another scheme or a missing host gives false.
     */
    private static boolean isAppHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        String appHost = Uri.parse(Keys.PHP_URL).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

}
