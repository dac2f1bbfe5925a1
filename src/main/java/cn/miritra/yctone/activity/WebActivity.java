/*
 * Generic web page screen driven by a WebData, taken from the serializable intent extra "WebData"
 * or else injected by ARouter; it decides title visibility, colour style, extra title-bar icons
 * and the URL to load. initView builds the WebView and registers an AndroidJs bridge whose
 * listener is this activity, so the page can call back through mdfTitle and cb. initNet then loads
 * the URL, with a user token header when one is stored. File-chooser and scan results, EventBus
 * events and pause/resume are all passed into the page as javascript: URLs, and onDestroy tears
 * the WebView down.
 */
package cn.miritra.yctone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanHelper;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.h5.AndroidJs;
import cn.miritra.yctone.h5.H5Action;
import cn.miritra.yctone.h5.Title;
import cn.miritra.yctone.h5.TitleData;
import cn.miritra.yctone.utils.CommentUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.GsonUtils;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;
import com.google.gson.Gson;
import com.kernal.plateid.PlateNumber;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * <ul>
 * <li>WebActivity</li>
 *
 * <li>通用WebActivity</li>
 */
@Route(path = "/app/b/web")
public class WebActivity extends AppActivity implements AndroidJs.onJsListener {

    /**
     * Pending file-chooser callbacks saved by openFileChooser; onActivityResult answers whichever
     * is set and clears it, so each is answered at most once.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    private FrameLayout mFLWebContent;
    private ProgressBar myProgressBar;
    /**
     * Created in initView; initNet, the bridge callbacks, onActivityResult and the event handlers
     * all call loadUrl on it, so they rely on initView having run first.
     */
    private WebView mWebView;
    private AndroidJs mAndroidJs;
    /**
     * 封装的WebData数据
     */
    @Autowired
    public WebData mWebData;

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_web;
    }

    @Override
    public void initData(Bundle bundle) {
        // 接受其他页面传递过来的值
        mWebData = (WebData) getIntent().getSerializableExtra("WebData");
        // 避免serializable方式传递
        if (mWebData == null) ARouter.getInstance().inject(this);
        // Without WebData from either source the screen closes itself.
        if (mWebData == null) finish();
    }

    @Override
    public boolean isNeedTitle() {
        // Reads mWebData, so it relies on initData having set it; false also makes initView use a
        // translucent status bar with a home button.
        return mWebData.isNeedTitle();
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        String title = mWebData.getTitle();
        // A WebData without a title leaves the bar untitled here; onReceivedTitle later fills it
        // from the page's own title.
        if (!BaseStringUtils.isEmpty(title)) {
            titleBar.setTitle(title);
            setTitle("" + title);
        }
    }

    @Override
    public boolean IsTitleRedStyle() {
        return mWebData.isRed();
    }

    @Override
    public void initView(View view) {
        if (!mWebData.isNeedTitle()) {
            // 状态栏变透明
            TitleBarUtil.setStatusTranslucent(getAppActivity());
            // The home button is only shown when there is no title bar, giving a way back to
            // MainActivity.
            ImageView ivHome = (ImageView) findViewById(R.id.ivHome);
            ivHome.setVisibility(View.VISIBLE);
            ivHome.setOnClickListener(v -> {
                startActivity(MainActivity.class);
            });
        }

        // Both calls only add right-hand title-bar icons; setTargetTypeView checks mTitleBar and
        // setRightIcons returns early when it is null.
        setTargetTypeView(mWebData.getTargetType());

        setJsonView(mWebData.getJson());

        mFLWebContent = findViewById(R.id.fl_web);
        myProgressBar = findViewById(R.id.myProgressBar);

        // The WebView is built on the application context by default; only the bank message URL
        // gets one built on the activity context instead.
        mWebView = new WebView(getApplication());

        if (Keys.getBankMsgUrl().equals(mWebData.getUrl())) {
            mWebView = new WebView(getAppActivity());
        }


        //增加js调用java的方法
        mAndroidJs = new AndroidJs(WebActivity.this);
        mAndroidJs.setOnJsListener(WebActivity.this);
        // Page scripts reach the bridge as window.appCarB; its listener is this activity, which
        // receives mdfTitle and cb.
        mWebView.addJavascriptInterface(mAndroidJs, "appCarB");


        // Null is passed for URL override handling; the listener stores chooser callbacks and
        // reacts to page titles.
        CommentUtil.setLoadWebView(mWebView, myProgressBar, this,
                null,// shouldOverrideUrlLoading
                new CommentUtil.OpenFileChooserListener() {
                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles) {
                        WebActivity.this.uploadFile = uploadFile;
                        WebActivity.this.uploadFiles = uploadFiles;

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        // Request code 0 is what onActivityResult checks to route the picked file
                        // back to the saved callbacks.
                        startActivityForResult(
                                Intent.createChooser(i, "请选择"), 0);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // 如果请求的时候没有传，就监听返回的title
                        if (BaseStringUtils.isEmpty(mWebData.getTitle()) && mTitleBar != null) {
                            mTitleBar.setTitle(title);
                            setTitle("" + title);
                        }
                    }
                });

        // 避免重复添加这个view
        if (mFLWebContent.getChildCount() > 0) mFLWebContent.removeAllViews();
        mFLWebContent.addView(mWebView);
    }

    /**
     * Only target type "-100" does anything: it adds an icon that opens the instructions URL in
     * another web screen through WebUtils.
     */
    private void setTargetTypeView(String targetType) {
        // -100: 白条说明
        if ("-100".equals(targetType)) {
            if (mTitleBar != null) {
                mTitleBar.addRightIcons(R.drawable.img_wenhao, v -> {
                    WebUtils.getInstance().startActivity(WebActivity.this,
                            "白条说明",
                            Keys.getBlankNoteInstructions());
                });
            }
        }
    }

    /**
     * Parses json as an H5Action array and adds one icon per entry; empty json adds nothing, and
     * anything thrown while parsing or adding is caught and ignored.
     */
    private void setJsonView(String json) {
        try {
            // 添加jsonString
            if (!BaseStringUtils.isEmpty(json)) {
                List<H5Action> data = GsonUtils.fromJsonArray(json, H5Action.class);
                setRightIcons(data);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Appends one 45dp-square ImageView per action to the title bar's right content, in list
     * order, with a 3dp right margin on the first only. Existing icons are never removed, so each
     * mdfTitle call adds to those already shown. A click runs action.action in the page as a
     * javascript: URL; a null or empty list adds nothing.
     */
    private void setRightIcons(List<H5Action> data) {
        if (mTitleBar == null) return;
        // 添加右侧按钮
        if (data != null && data.size() > 0) {
            LinearLayout rightContent = mTitleBar.getRightContent();
            for (int i = 0; i < data.size(); i++) {
                H5Action action = data.get(i);
                ImageView iv = new ImageView(this);
                // 创建Params
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(BaseUIUtils.dip2px(45),
                        BaseUIUtils.dip2px(45));
                // 设置右间距
                if (i == 0) {
                    ivParams.rightMargin = BaseUIUtils.dip2px(3);
                }
                iv.setScaleType(ImageView.ScaleType.CENTER);
                rightContent.addView(iv, ivParams);
                // The "" + prefix turns a null icon into the text "null" instead of passing null.
                BitmapManager.displayImageView(iv, "" + action.icon);
                iv.setOnClickListener(v -> {
                    try {
                        // mWebView is read when the icon is clicked, not when it was added; any
                        // exception from the call is caught and printed.
                        mWebView.loadUrl("javascript:" + action.action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Loads mWebData's URL once, adding an x-user-token header when the stored user token is
     * non-empty; with no token, or if reading it throws, it falls back to a plain load. An empty
     * URL loads nothing.
     */
    @Override
    public void initNet() {
        // 加载的url
        String url = mWebData.getUrl();
        if (!BaseStringUtils.isEmpty(url)) {
            try {
                String token = BaseSPUtils.getToken().userToken;
                if (!TextUtils.isEmpty(token)) {
                    Map<String, String> extendHeaders = new HashMap<String, String>();
                    extendHeaders.put("x-user-token", token);
                    mWebView.loadUrl(url, extendHeaders);
                    // Returning here keeps the plain load below from replacing the load with the
                    // header.
                    return;
                }
            } catch (Throwable e) {

            }
            // 普通加载
            mWebView.loadUrl(url);
        }
    }

    /**
     * Sends an activity result to up to three consumers: the pending chooser callbacks (request
     * code 0 on success, any code on cancel), then the scan helper's text result and its plate
     * result, each pushed into jsBridge.page.scan as JSON. Scan parsing runs for every non-null
     * intent whatever the request code, and result codes other than OK or CANCELED leave the
     * chooser callbacks pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 图片选择
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (null != uploadFile) {
                    // resultCode is already RESULT_OK here, so only a null intent yields null.
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    // With a null intent the array holds one null element rather than being null
                    // itself.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                // Cancel still answers, with null, so the waiting page gets a result, and the
                // callbacks are then cleared.
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

        // h5自定义的扫一扫
        if (intent != null) {
            String[] scan_result = new ScanHelper(this).getResult(resultCode, intent);
            if (scan_result != null && scan_result.length > 0) {
                // The JSON array is wrapped in single quotes, so the page receives it as a string
                // to parse; the plate result below is passed the same way.
                mWebView.loadUrl("javascript:window.jsBridge.page.scan('" + new Gson().toJson(scan_result) + "');");
            }
        }
        if (intent != null) {
            PlateNumber plateNumber = new ScanHelper(this).getPlateResult(resultCode, intent);
            if (plateNumber != null) {
                mWebView.loadUrl("javascript:window.jsBridge.page.scan('" + new Gson().toJson(plateNumber) + "');");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history; only when there is none does the screen
        // handle back normally.
        if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEventMainThread(UserAddress userAddress) {
        // An address posted on EventBus is handed to the page's setAddress as a quoted JSON
        // string.
        mWebView.loadUrl("javascript:window.jsBridge.page.setAddress('" + new Gson().toJson(userAddress) + "');");
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // 关闭页面
        if (event != null && event.mEvent == 2) {
            finish();
        }
    }

    // 更新title
    @Override
    public void mdfTitle(TitleData titleData) {
        // Without a title bar nothing changes, since the early return also skips the icons; with a
        // null title only icons are added. Colours apply only when they start with '#', and a
        // colour Color.parseColor rejects throws into the catch, skipping the remaining title
        // changes.
        Title data = titleData.title;
        if (data != null) {
            if (mTitleBar == null) return;
            try {
                if (!BaseStringUtils.isEmpty(data.title)) mTitleBar.setTitle("" + data.title);
                if (!BaseStringUtils.isEmpty(data.titleColor) && data.titleColor.startsWith("#")) {
                    mTitleBar.setTitleTextColor(Color.parseColor(data.titleColor));
                }
                if (!BaseStringUtils.isEmpty(data.titleBgColor) && data.titleBgColor.startsWith("#")) {
                    mTitleBar.setBackgroundColor(Color.parseColor(data.titleBgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 修改图标
        setRightIcons(titleData.icons);
    }

    /**
     * JS回调Android的方法
     */
    @Override
    public void cb(String backMethodName, String jsonStr) {
        // Builds javascript:window.<backMethodName>('<jsonStr>'); e.g. "a.b" and {"x":1} give
        // javascript:window.a.b('{"x":1}');. jsonStr is inserted unescaped, so it must not contain
        // a single quote.
        String javascript = "javascript:" + "window." + backMethodName + "('" + jsonStr + "');";
        mWebView.loadUrl(javascript);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // mWebView is null before initView and after onDestroy, hence the check; the page is
            // told through jsBridge.page that it went to the background.
            mWebView.loadUrl("javascript:jsBridge.page.onPause()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Mirrors onPause, telling the page through jsBridge.page that it is in the foreground
            // again.
            mWebView.loadUrl("javascript:jsBridge.page.onResume()");
        }
    }

    @Override
    public void onDestroy() {
        // The bridge is released and its reference dropped before the WebView is torn down.
        if (mAndroidJs != null) {
            mAndroidJs.onDestroy();
            mAndroidJs = null;
        }
        if (mWebView != null) {
            try {
                // Clients are detached, the page blanked and loading stopped before
                // super.onDestroy; failures here are printed and do not stop the rest of teardown.
                mWebView.setWebViewClient(null);
                mWebView.setWebChromeClient(null);
                mWebView.loadUrl("about:blank");
                mWebView.stopLoading();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        try {
            // 避免mWebView的引用导致的内存泄漏
            if (mFLWebContent != null && mWebView != null) {
                // 将webview移除
                mFLWebContent.removeView(mWebView);
                // The view is taken out of its parent before destroy(), and afterwards all three
                // view references are cleared so later calls see null.
                mWebView.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        myProgressBar = null;
        mWebView = null;
        mFLWebContent = null;
    }

}
