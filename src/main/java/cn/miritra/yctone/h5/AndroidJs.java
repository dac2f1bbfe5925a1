/*
 * Bridges a WebView page to native screens. Its @JavascriptInterface methods let the page open
 * native activities, show share dialogs, play video, start scans and read stored user details.
 * execute takes a JSON command, routes on its "action" to the same helpers, and builds an
 * H5ReturnData from the result. That result is returned as JSON, and when a "cb" name is present
 * it is also sent to the registered listener on the main thread. The held activity and listener
 * stay in use until onDestroy clears them, and most entry points then return early on the null
 * activity.
 */
package cn.miritra.yctone.h5;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.miritra.mob.share.ShareDialog;
import cn.miritra.mob.share.ShareManager;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.index.scan.ScanHelper;
import cn.miritra.yctone.activity.index.shopstreet.LocationDialog;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.h5.base.H5Data;
import cn.miritra.yctone.h5.base.H5ReturnData;
import cn.miritra.yctone.h5.base.ParameterizedTypeImpl;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.utils.GsonUtils;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;
import com.google.gson.Gson;
import com.player.activity.play.SimplePlayerActivity;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.LG;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Create one instance per hosting activity and call onDestroy when that activity ends, so later
 * page calls become no-ops.
 */
public class AndroidJs {

    /**
     * Compared against the scan payload's type in execute: an equal value selects plateNumberScan,
     * and any other value is parsed as an integer for scan.
     */
    public final static String SCAN = "19999";
    /**
     * Becomes null after onDestroy; every use behind isActOk or an explicit check then does
     * nothing.
     */
    private Activity mActivity;

    public AndroidJs(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Both references are dropped, so bridge calls still arriving from the page fail their null
     * checks instead of touching a finished activity.
     */
    public void onDestroy() {
        mActivity = null;
        onJsListener = null;
    }

    /**
     * 查看商品详情
     * @param skuId
     */
    @JavascriptInterface
    public void openGoodsDetails(String skuId) {
        if (BaseStringUtils.isEmpty(skuId) || mActivity == null) {
            return;
        }
        GoodDetailActivity.startActivity(mActivity, "" + skuId);
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void finishUI() {
        if (!isActOk()) return;
        mActivity.finish();
    }

    /**
     * 调用分享窗口
     *
     * @param url
     */
    @JavascriptInterface
    public void share(String url) {
        if (!isActOk()) return;
        new ShareDialog(mActivity).shareUrl(url).show();
    }

    /**
     * 新的分享方式
     *
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void shareNew(String url, String title) {
        if (!isActOk()) return;
        new ShareDialog(mActivity).shareUrl(url).shareTitle(title).show();
    }

    /**
     * 带图片的分享
     *
     * @param shareChannel
     * @param summary
     * @param shareTitle
     * @param msgTitle
     * @param shareIMG
     * @param shareURL
     */
    @JavascriptInterface
    public void share(String shareChannel, String summary, String shareTitle, String msgTitle, String shareIMG, String shareURL) {
        if (!isActOk()) return;
        if (!StringUtils.checkLogin(mActivity)) return;
        // Nothing is shown unless checkLogin passes; msgTitle becomes the share text and
        // shareTitle the dialog title.
        new ShareDialog(mActivity).shareUrl(shareURL).shareText(msgTitle).shareImageUrl(shareIMG).shareTitle(shareTitle).show();
    }

    /**
     * 直接分享到某个平台
     *
     * @param type 1.QQ 2.微信 3.默认分享
     */
    @JavascriptInterface
    public void openShare(String type) {
        if (!isActOk()) return;
        // Only the strings "1", "2" and "3" act; the literal is on the left, so a null or unknown
        // type simply does nothing.
        if ("1".equals(type)) {
            ShareDialog.with(mActivity).share(ShareManager.PlatformType.QQ);
        } else if ("2".equals(type)) {
            ShareDialog.with(mActivity).share(ShareManager.PlatformType.WeChat);
        } else if ("3".equals(type)) {
            ShareDialog.share(mActivity);
        }
    }

    /**
     * 跳转H5页面
     *
     * @param url
     */
    @JavascriptInterface
    public void openWebPage(String url) {
        if (!isActOk()) return;
        WebUtils.getInstance().startActivity(mActivity, url);
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getUserToken() {
        // String concatenation turns a null field into the text "null" rather than returning null
        // to the page; the three getters below behave the same.
        return BaseSPUtils.getToken().userToken + "";
    }

    /**
     * 获取用户id
     */
    @JavascriptInterface
    public String getUserId() {
        return BaseSPUtils.getUserInfo().businessId + "";
    }

    /**
     * 获取用户类型
     *
     * @return
     */
    @JavascriptInterface
    public String getUserType() {
        return BaseSPUtils.getUserInfo().userType + "";
    }

    /**
     * 推荐码
     *
     * @return
     */
    @JavascriptInterface
    public String getReferralCode() {
        return BaseSPUtils.getUserInfo().referralCode + "";
    }


    /**
     * 播放H5的视频
     */
    @JavascriptInterface
    public void playH5Vedio(String videoUrl) {
        if (mActivity == null || BaseStringUtils.isEmpty(videoUrl)) {
            return;
        }
        SimplePlayerActivity.startActivity(mActivity, "视频播放", videoUrl);
    }

    /**
     * 跳转H5页面
     */
    @JavascriptInterface
    public void skip(final String url, final String title, final String isFinish,final String json) {
        // Bridge methods are called off the main thread, so the permission request and activity
        // start are posted to the UI thread.
        BaseUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because onDestroy may run between posting and
                // execution.
                if (mActivity == null) return;
                // The new page opens only after READ_PHONE_STATE is granted; on denial nothing
                // happens.
                XPermission.with(mActivity).permissions("android.permission.READ_PHONE_STATE").request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        WebData webData = new WebData(title, url);
                        webData.setJson(json);
                        // "1" finishes this page before launching the next one, since finish does
                        // not clear mActivity, which is still used to start it; "2" posts
                        // EventBean(2) to subscribers instead; any other value leaves this page
                        // open.
                        if ("1".equals(isFinish)) { //1.关闭当前页
                            mActivity.finish();
                        } else if ("2".equals(isFinish)) {
                            EventBus.getDefault().post(new EventBean(2));
                        }
                        WebUtils.getInstance().startActivity(mActivity, webData);
                    }
                });
            }
        });
    }

    /**
     * 是否能正常用
     *
     * @return
     */
    private boolean isActOk() {
        return mActivity != null;
    }

    /**
     * 打开用户地址列表
     */
    @JavascriptInterface
    public void openAddress() {
        // The "chose" extra is passed through TargetUtil to MyAddress.
        Bundle bundle = new Bundle();
        bundle.putString("chose", "chose");
        TargetUtil.openActivity(mActivity, MyAddress.class, bundle);
    }

    @JavascriptInterface
    public void openAppPage(String target) {
        // An empty target is ignored; otherwise the JSON is parsed into TargetData and handed to
        // targetClick.
        if (!BaseStringUtils.isEmpty(target)) {
            TargetData targetData = GsonUtils.json2Bean(target, TargetData.class);
            TargetUtil.targetClick(mActivity, targetData);
        }
    }

    /**
     * 详情页面
     *
     * @param targetType
     * @param targetId
     */
    @JavascriptInterface
    public void openDetail(String targetType, String targetId) {
        if (!isActOk()) return;
        TargetData target = new TargetData();
        target.targetType = targetType;
        target.targetId = targetId;
        TargetUtil.targetClick(mActivity, target);
    }


    /**
     * @param json {"action":"","cb":""}
     */
    @JavascriptInterface
    public String execute(String json) {
        // The raw command is logged at error level before any parsing.
        LG.e("" + json);
        if (BaseStringUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(json);
            // getString throws when "action" is missing, which lands in the outer catch and makes
            // execute return "".
            String action = obj.getString("action");
            // Created before dispatch, so every recognised or unknown action still gets an echoed
            // result and callback.
            final H5ReturnData returnData = new H5ReturnData(action);
            switch (action) {
                case "mdfTitle":
                    final TitleData titleData = parseJson(TitleData.class, json);
                    if (titleData != null && onJsListener != null) {
                        // The title update is posted to the main thread; without a listener or
                        // parsed payload it is skipped silently.
                        BaseUIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onJsListener.mdfTitle(titleData);
                            }
                        });
                    }
                    break;
                // These seven actions share getInfo, which fills one field of the result's data.
                case "getUserToken":
                case "getUserId":
                case "getAdminIMId":
                case "getUserType":
                case "getReferralCode"://推荐码
                case "getVersionCode":
                case "ableToOrder":
                    getInfo(action, returnData);
                    break;
                case "openAddress":
                    openAddress();
                    break;
                case "navigation"://导航
                    LocationBean locationBean = parseJson(LocationBean.class, json);
                    if (locationBean != null) {
                        LocationDialog dialog = new LocationDialog(mActivity);
                        dialog.setLocation(locationBean);
                        dialog.show();
                    }
                    break;
                case "share":
                    // Without login the share is skipped, but the callback below still fires.
                    if (!StringUtils.checkLogin(mActivity)) break;
                    // 优先使用type里面的分享方式
                    Share share = parseJson(Share.class, json);
                    if (share != null) {
                        // A non-empty type takes priority and goes to openShare; otherwise the
                        // dialog is built from the payload's URL, image, title and description.
                        if (!BaseStringUtils.isEmpty(share.type)) {
                            openShare(share.type);
                        } else {
                            ShareDialog.with(mActivity)
                                    .shareUrl(share.actionUrl)
                                    .shareImageUrl(share.imgUrl)
                                    .shareTitle(share.title)
                                    .shareText(share.des)
                                    .show();
                        }
                    }
                    break;
                case "openNative":
                    TargetData targetData = parseJson(TargetData.class, json);
                    TargetUtil.targetClick(mActivity, targetData);
                    break;
                case "finishPager":
                    finishUI();
                    break;
                case "toMain":
                    TargetUtil.openActivity(mActivity, MainActivity.class);
                    break;
                case "playVideo":
                    CommData commData = parseJson(CommData.class, json);
                    if (commData != null) {
                        playH5Vedio(commData.videoUrl);
                    }
                    break;
                case "scan":
                    CommData commData1 = parseJson(CommData.class, json);
                    // A missing or empty type skips scanning entirely.
                    if (commData1 != null && !TextUtils.isEmpty(commData1.type)) {
                        try {
                            ScanHelper helper = new ScanHelper(mActivity);
                            if (SCAN.equals(commData1.type)) {
                                helper.plateNumberScan(mActivity);
                            } else {
                                // A non-numeric type throws NumberFormatException, swallowed by
                                // the surrounding catch so the callback still runs.
                                helper.scan(mActivity, Integer.parseInt(commData1.type));
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }

            // A missing "cb" makes getString throw; that is caught here so the JSON result is
            // still returned. Example: {"action":"getUserId","cb":"f"} fills data.userID, calls
            // cb("f", result JSON) and returns that same result.
            try {
                final String cb = obj.getString("cb");
                if (!TextUtils.isEmpty(cb)) {
                    BaseUIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onJsListener != null) {
                                // returnData is serialized when the runnable runs on the main
                                // thread, not when execute returns.
                                onJsListener.cb(cb, new Gson().toJson(returnData));
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return GsonUtils.getGson().toJson(returnData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached for empty input and for any error thrown while parsing or dispatching.
        return "";
    }

    /**
     * Builds the type H5Data<clazz> so Gson decodes the nested payload straight into clazz, then
     * returns only the data field, which is null when the payload is absent.
     */
    private <T> T parseJson(Class<?> clazz, String json) {
        Type type = new ParameterizedTypeImpl(H5Data.class, new Type[]{clazz});
        H5Data<T> titleData = GsonUtils.getGson().fromJson(json, type);
        return titleData.data;
    }

    /**
     * Sets just the one field named by the action and leaves the rest of ReturnData null; for
     * example "getUserType" yields a data object holding only userType. getAdminIMId always
     * answers an empty string.
     */
    private void getInfo(String action, H5ReturnData returnData) {
        ReturnData data = new ReturnData();
        switch (action) {
            case "getUserToken":
                data.userToken = getUserToken();
                break;
            case "getUserId":
                data.userID = getUserId();
                break;
            case "getAdminIMId": // 暂时没用
                data.adminIMId = "";
                break;
            case "getUserType":
                data.userType = getUserType();
                break;
            case "getReferralCode"://推荐码
                data.referralCode = getReferralCode();
                break;
            case "getVersionCode"://版本号
                // The version code is converted to text by concatenation.
                data.versionCode = VersionUtils.getVersionCode(mActivity) + "";
                break;
            case "ableToOrder"://是否能展示下单，true:能  false:不能
                data.ableToOrder = BaseSPUtils.getUserInfo().ableToOrder;
                break;
        }
        returnData.data = data;
    }

    ///////////////// 监听
    private onJsListener onJsListener;

    public void setOnJsListener(onJsListener onJsListener) {
        this.onJsListener = onJsListener;
    }

    /**
     * Both methods are invoked from execute on the main thread.
     */
    public interface onJsListener {

        void mdfTitle(TitleData titleData);

        /**
         * Gets the page's callback name and the serialized H5ReturnData for that call.
         */
        void cb(String cb,String json);

    }
}
