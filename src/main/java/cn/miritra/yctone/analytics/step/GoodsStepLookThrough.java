/*
 * Lazily created single GoodsStep for product browsing; its hits use the detail action in place of
 * the default click, and its label names the browsing step.
 */
package cn.miritra.yctone.analytics.step;

import com.google.android.gms.analytics.ecommerce.ProductAction;

public class GoodsStepLookThrough extends GoodsStep {

    private static GoodsStepLookThrough mInstance;

    public static GoodsStepLookThrough getInstance() {
        if (mInstance == null) {
            mInstance = new GoodsStepLookThrough();
        }
        return mInstance;
    }

    @Override
    public String getActionName() {
        return "浏览商品";
    }

    @Override
    public String getAction() {
        return ProductAction.ACTION_DETAIL;
    }
}
