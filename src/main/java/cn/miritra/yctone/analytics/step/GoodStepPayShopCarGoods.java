/*
 * Lazily created single GoodsStep that tags its hits with the purchase action instead of the
 * default click, and with its own checkout label as the action list name.
 */
package cn.miritra.yctone.analytics.step;

import com.google.android.gms.analytics.ecommerce.ProductAction;

public class GoodStepPayShopCarGoods extends GoodsStep {

    private static GoodStepPayShopCarGoods mInstance;

    public static GoodStepPayShopCarGoods getInstance() {
        if (mInstance == null) {
            mInstance = new GoodStepPayShopCarGoods();
        }
        return mInstance;
    }

    @Override
    public String getAction() {
        return ProductAction.ACTION_PURCHASE;
    }

    @Override
    public String getActionName() {
        return "结算进货单中的商品";
    }
}
