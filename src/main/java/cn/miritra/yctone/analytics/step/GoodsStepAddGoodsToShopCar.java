/*
 * Lazily created single GoodsStep whose hits carry the add action instead of the default click,
 * with a label for adding goods to the purchase list as the action list name.
 */
package cn.miritra.yctone.analytics.step;

import com.google.android.gms.analytics.ecommerce.ProductAction;

public class GoodsStepAddGoodsToShopCar extends GoodsStep {

    private static GoodsStepAddGoodsToShopCar mInstance;

    public static GoodsStepAddGoodsToShopCar getInstance() {
        if (mInstance == null) {
            mInstance = new GoodsStepAddGoodsToShopCar();
        }
        return mInstance;
    }

    @Override
    public String getActionName() {
        return "将商品添加进进货单";
    }

    @Override
    public String getAction() {
        return ProductAction.ACTION_ADD;
    }
}
