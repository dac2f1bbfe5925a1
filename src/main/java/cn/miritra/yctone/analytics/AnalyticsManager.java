/*
 * Sends screen views, click events, raw hit maps and product hits to Google Analytics through one
 * shared tracker. init must run first, because until it creates the GoogleAnalytics instance and
 * the tracker, every activity report and every send returns early. Each send first calls
 * setUserId, which attaches the stored business id to the tracker once and records that in isSend.
 * Screen names come from AnalyticsScreenUtil and click categories from AnalyticsCategoryUtil.
 */
package cn.miritra.yctone.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.miritra.yctone.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.utils.BaseSPUtils;
import com.utils.LG;

import java.util.Map;

/**
 * desc 谷歌管理类
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;
    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;// page分析
    /**
     * True once the uid has been set on the tracker. setIsSend(false) clears it, so the next hit
     * reads the business id again.
     */
    private boolean isSend;

    public static AnalyticsManager getInstance() {
        if (instance == null) instance = new AnalyticsManager();
        return instance;
    }

    public final void init(Context context) {
        // Repeated calls keep the existing tracker. Its configuration comes from the
        // global_tracker XML resource.
        if (mAnalytics == null || mTracker == null) {
            mAnalytics = GoogleAnalytics.getInstance(context);
            mTracker = mAnalytics.newTracker(R.xml.global_tracker);
        }
    }

    public final void onStart(Activity activity) {
        if (activity != null && mAnalytics != null && mTracker != null)
            mAnalytics.reportActivityStart(activity);
    }

    public final void onStop(Activity activity) {
        if (activity != null && mAnalytics != null && mTracker != null)
            mAnalytics.reportActivityStop(activity);
    }

    //Activity不带说明
    public final void sendScreen(Object activity) {
        if (activity == null || mAnalytics == null || mTracker == null) return;
        // The simple class name is the lookup key, so a HomeFragment instance is reported under
        // its home-tab label. A class missing from the table is reported under its raw name
        // instead.
        String name = activity.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so they send nothing.
        if (TextUtils.isEmpty(name)) return;
        String screenName = AnalyticsScreenUtil.getScreenName(name);
        if (TextUtils.isEmpty(screenName)) screenName = name;
        setUserId();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        LG.e(screenName + "--屏幕浏览--" + name);
    }

    //Activity带说明
    public final void sendScreen(Object activity, String desc) {
        if (activity == null || mAnalytics == null || mTracker == null) return;
        setUserId();
        // The caller's text becomes the screen name as given, with no table lookup. The activity
        // argument is only checked for null.
        mTracker.setScreenName(desc);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        LG.e(desc + "--屏幕浏览--" + desc);
    }

    /**
     * 默认点击埋点的Action 为点击
     *
     * @param label    Action下的label 如果为空，则使用类别名称
     * @param category 类别
     */
    public final void sendClick(String label, String category) {
        if (mAnalytics == null || mTracker == null) return;
        // An empty category and a category missing from the table both end up as the undefined
        // label. For example, "9999" looks up null, and the next check resets it to the undefined
        // label.
        String cateName = "未定义";
        if (!TextUtils.isEmpty(category)) cateName = AnalyticsCategoryUtil.getCategory(category);
        if (TextUtils.isEmpty(cateName)) cateName = "未定义";
        //如果label为空，则使用类别名称
        if (TextUtils.isEmpty(label)) label = cateName;
        setUserId();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(cateName).setAction("点击").setLabel(label).setValue(0L).build());
        LG.e("点击-->" + label);
    }


    /**
     * 自定义点击埋点
     */
    public final void sendClick(String label) {
        if (mAnalytics == null || mTracker == null) return;
        setUserId();
        // The one label serves as both category and label, with no table lookup.
        mTracker.send(new HitBuilders.EventBuilder().setCategory(label).setAction("点击").setLabel(label).setValue(0L).build());
        LG.e("点击-->" + label);
    }

    /**
     * @param params     参数
     * @param screenName 路径
     */
    public final void sendStep(Map<String, String> params, String screenName) {
        if (mAnalytics == null || mTracker == null) return;
        LG.e("屏幕名称-->" + screenName);
        setUserId();
        mTracker.setScreenName(screenName);
        mTracker.send(params);
    }

    public final void buyGoods(AnalyticsGoodsBean bean, ProductAction action, String screenName) {
        if (mAnalytics == null || mTracker == null) return;
        // Price and quantity come from the bean as it was parsed when built, so a bad price
        // arrives as 0.0. The brand is set only when it is present.
        Product product = new Product().setId(bean.id) // ID.
                .setName(bean.name) // 名称
                .setPrice(bean.price)
                .setQuantity(bean.count);
        // 品牌
        if (!TextUtils.isEmpty(bean.brand)) product.setBrand(bean.brand);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addProduct(product)
                .setProductAction(action);
        setUserId();
        // The screen name stays set on the shared tracker, so later hits carry it as well.
        mTracker.setScreenName(screenName);
        // 发送屏幕
        mTracker.send(builder.build());
    }


    // 当用户ID设置时,所有的后续识别每个用户将直接映射到这个API值.
    private final void setUserId() {
        // The uid is set only once per isSend cycle. If the stored business id is empty, isSend
        // stays false and every later hit tries again until an id is stored; hits before that go
        // out without a uid.
        if (isSend) return;
        if (mAnalytics == null || mTracker == null) return;
        String uid = BaseSPUtils.getUserInfo().businessId;
        if (TextUtils.isEmpty(uid)) return;
        mTracker.set("&uid", uid);
        isSend = true;
    }

    /**
     * Passing false makes the next send read the business id again, so a changed id is picked up.
     */
    public final void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
