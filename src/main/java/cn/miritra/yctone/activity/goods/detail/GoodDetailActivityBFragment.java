/*
 * Shows a product's web pages in a single X5 WebView that is created in code and placed inside a
 * FrameLayout. initView reads the position and goods id from the arguments and builds three URLs
 * from the id. With position -1 the tab bar is hidden and the first URL is swapped for the CPS
 * detail page. Otherwise three tabs reload the same WebView with one of the three URLs. initNet
 * loads the first URL, setWebView reconfigures the view before every load, and the lifecycle
 * overrides forward pause/resume and tear the view down on destroy.
 */
package cn.miritra.yctone.activity.goods.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.miritra.yctone.R;
import cn.miritra.yctone.h5.AndroidJs;

import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.CTSlideItemWebView;
import com.miritra.base.utils.net.NetworkUtils;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.utils.BaseUIUtils;
import com.utils.Keys;

public class GoodDetailActivityBFragment extends AppFragment {
    public static String GoodDetailActivityBFragmentPosition = "GoodDetailActivityBFragmentPosition";
    public static String GoodDetailActivityBFragmentGoodsId = "GoodDetailActivityBFragmentGoodsId";
    private SlidingTabLayout slidingTabLayout;

    private CTSlideItemWebView mWebView;
    private FrameLayout mFLWebContent;
    private String[] mTitles = {"商品介绍", "规格参数", "包装售后"};
    private ProgressBar myProgressBar;

    private int mPosition = 0;
    private AndroidJs mAndroidJs;
    private String mGoodsId;
    private String url01;
    private String url02;
    private String url03;

    /**
     * Packs the position and goods id into the arguments bundle, which initView reads back.
     */
    public static GoodDetailActivityBFragment getInstance(int position, String good_id) {
        GoodDetailActivityBFragment f = new GoodDetailActivityBFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GoodDetailActivityBFragmentPosition, position);
        // Concatenating with "" turns the id into a String, and a null id becomes the text "null".
        bundle.putString(GoodDetailActivityBFragmentGoodsId, good_id + "");
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_goods_des_b;
    }

    @Override
    public void initView(View view) {
        // getArguments() is assumed non-null, so the fragment has to be created through
        // getInstance.
        mPosition = getArguments().getInt(GoodDetailActivityBFragmentPosition);
        mGoodsId = getArguments().getString(GoodDetailActivityBFragmentGoodsId);

        url01 = Keys.getGoodsDetailId(mGoodsId);
        url02 = Keys.getGoodsParamId(mGoodsId);
        url03 = Keys.getServiceId(mGoodsId);

        mFLWebContent = (FrameLayout) findViewById(R.id.fl_web);

        slidingTabLayout = findViewById(R.id.top_sliding_weight);
        // Position -1 means a single page with no tabs, and url01 is replaced so that initNet
        // loads the CPS detail page instead of the normal goods detail.
        if (mPosition == -1) {
            slidingTabLayout.setVisibility(View.GONE);
            url01 = Keys.getCpsDetail(mGoodsId);
        } else {
            slidingTabLayout.setVisibility(View.VISIBLE);
            // 设置布局参数
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUIUtils.dip2px(38));
            slidingTabLayout.setLayoutParams(layoutParams);

            slidingTabLayout.setIndicatorHeight(0);//设置指示线高度
            slidingTabLayout.setTabPadding(1.0f);//设置标题item的padding
            slidingTabLayout.setTabSpaceEqual(true);  //是否平均分配segmentey
            slidingTabLayout.setTextsize(12);//设置标题item字体大小
            slidingTabLayout.setTextSelectColor(Color.parseColor("#d7001d"));   //设置选中字体颜色
            slidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"));   //设置未选中字体颜色
            slidingTabLayout.setUnderlineHeight(1f);
            slidingTabLayout.setUnderlineColor(Color.parseColor("#EFEFF4"));
            slidingTabLayout.setTitlesNoViewPager(mTitles);

            // The listener reads myProgressBar and mWebView when a tab is tapped, not when it is
            // registered, so it does not matter that they are assigned further down in this
            // method.
            slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Tab index maps to URL: 0 → url01, 1 → url02, 2 → url03; any other index is
                    // ignored.
                    switch (position) {
                        case 0:
                            setWebView(getActivity(), myProgressBar, mWebView, url01);
                            break;
                        case 1:
                            setWebView(getActivity(), myProgressBar, mWebView, url02);

                            break;
                        case 2:
                            setWebView(getActivity(), myProgressBar, mWebView, url03);
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // The WebView is built with the application context rather than the activity, so it does
        // not hold a reference to the activity.
        mWebView = new CTSlideItemWebView(getAppActivity().getApplicationContext());
        //移除旧的子View后添加WebView
        if (mFLWebContent.getChildCount() > 0) {
            mFLWebContent.removeAllViews();
        }
        // -1 is MATCH_PARENT, so the WebView fills the container in both width and height.
        mFLWebContent.addView(mWebView, -1, -1);
        // The left/right flag of the custom WebView is turned on only for position 1.
        if (mPosition == 1) {
            mWebView.setSetLeftOrRight(true);
        }
    }

    @Override
    public void initNet() {
        setWebView(getActivity(), myProgressBar, mWebView, url01);
    }


    @SuppressLint("JavascriptInterface")
    public void setWebView(Activity activity, ProgressBar myProgressBar, CTSlideItemWebView webView, String url) {
        // The method may run from a tab callback after the fragment has detached (null activity)
        // or after onDestroy (null view), so it then does nothing.
        if (activity == null || webView == null) {
            return;
        }

        // Online: cache, history and form data are wiped and the page is fetched with
        // LOAD_NO_CACHE. Offline: nothing is cleared and LOAD_CACHE_ELSE_NETWORK lets previously
        // cached pages still appear.
        boolean isConnected = NetworkUtils.isConnected();
        if (isConnected) {
            webView.clearCache(true); // 清除缓存
            webView.clearHistory(); // 清除历史
            webView.clearFormData(); // 清除自动完成填充的表单数据
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A new AndroidJs is created and registered as "appCarB" on each call, and the field keeps
        // only the latest one for onDestroy to release.
        mAndroidJs = new AndroidJs(activity);
        webView.addJavascriptInterface(mAndroidJs, "appCarB");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is the mixed-content mode that lets a page load resources over both HTTP and
            // HTTPS; the API only exists from Lollipop on.
            settings.setMixedContentMode(0);
        }

        settings.setCacheMode(isConnected ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true); // 是否可以缩放，默认true
        settings.setBuiltInZoomControls(true); // 设置是否显示缩放按钮，默认false
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation stays inside this WebView, and returning true stops the default
                // handling.
                webView.loadUrl(url);
                return true; // 在当前WebView中加载，不调用系统浏览器
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (myProgressBar != null) {
                    // At 100 the bar is set to GONE. Later calls only restore visibility from
                    // INVISIBLE, so once the bar is GONE it stays hidden while progress values are
                    // still written to it.
                    if (progress == 100) {
                        myProgressBar.setVisibility(View.GONE);
                    } else {
                        if (View.INVISIBLE == myProgressBar.getVisibility()) {
                            myProgressBar.setVisibility(View.VISIBLE);
                        }

                        myProgressBar.setProgress(progress);
                    }
                }

                super.onProgressChanged(view, progress);
            }
        });

        // A null or empty URL skips the load and leaves the current page on screen.
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        // The null check covers calls after onDestroy has cleared the field.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放JS接口
        if (mAndroidJs != null) {
            // The JS bridge is released before the WebView is dismantled, so the page cannot call
            // into it during teardown.
            mAndroidJs.onDestroy();
            mAndroidJs = null;
        }

        if (mWebView != null) {
            // Clients are detached and a blank page is loaded before destroy(), so no callback
            // reaches the fragment afterwards. Any Throwable is swallowed so the container and tab
            // cleanup below still run.
            try {
                mWebView.setWebViewClient(null);
                mWebView.setWebChromeClient(null);
                mWebView.loadUrl("about:blank");
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViewsInLayout();
                mWebView.destroy();
            } catch (Throwable ex) {
            }
        }
        if (mFLWebContent != null) {
            mFLWebContent.removeAllViewsInLayout();
        }
        if (slidingTabLayout != null) {
            slidingTabLayout.clear();
        }
        // Nulling the views lets the null checks in onPause, onResume and setWebView skip them.
        slidingTabLayout = null;
        myProgressBar = null;
        mWebView = null;
        mFLWebContent = null;
    }
}
