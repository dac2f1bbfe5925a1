/*
 * Turns goods data into Google Analytics enhanced e-commerce screen-view hits and passes each
 * built parameter map to AnalyticsManager.sendStep with the given screen name. Subclasses supply
 * the label through getActionName and may replace the default click action in getAction;
 * getProductAction combines the two for the single-item and list steps. stepOrder instead always
 * reports purchases, with transaction and product details taken from each GAOrderList. Null or
 * empty input sends nothing.
 */
package cn.miritra.yctone.analytics.step;

import cn.miritra.yctone.analytics.AnalyticsGoodsBean;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.GAOrderList;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.List;
import java.util.Map;

public abstract class GoodsStep {
    //单个商品的步骤
    public void step(int position, AnalyticsGoodsBean bean, String screenName) {
        if (bean == null) {
            return;
        }
        ProductAction productAction = getProductAction();

        Product product = new Product()
                .setPosition(position)
                .setId(bean.id)
                .setName(bean.name)
                .setBrand(bean.brand)
                .setPrice(bean.price)
                .setQuantity(bean.count);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .addImpression(product, getActionName())
                .setProductAction(productAction);

        Map<String, String> map = builder.build();
        AnalyticsManager.getInstance().sendStep(map, screenName);
    }

    /**
     * Sends one hit for all the goods; positions are list indices, so three goods get positions 0,
     * 1 and 2, and no impressions are added.
     */
    public void step(List<AnalyticsGoodsBean> refreshData, String screenName) {
        if (refreshData == null || refreshData.size() <= 0) {
            return;
        }

        ProductAction productAction = getProductAction();
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (int i = 0; i < refreshData.size(); i++) {
            AnalyticsGoodsBean bean = refreshData.get(i);
            Product product = new Product()
                    .setPosition(i)
                    .setId(bean.id)
                    .setName(bean.name)
                    .setBrand(bean.brand)
                    .setPrice(bean.price)
                    .setQuantity(bean.count);
            builder.addProduct(product);
        }
        // The action is set once, after the loop, so it covers every product in the hit.
        builder.setProductAction(productAction);
        Map<String, String> map = builder.build();
        AnalyticsManager.getInstance().sendStep(map, screenName);
    }

    ///电商确认订单
    public void stepOrder(List<GAOrderList> gaOrderList, String screenName) {
        if (gaOrderList == null || gaOrderList.size() <= 0) {
            return;
        }
        ProductAction productAction = null;

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (GAOrderList data : gaOrderList) {
            // Each order gets its own purchase action built from its number, supplier, revenue,
            // tax and platform coupon, independent of getAction and the step's label.
            productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setTransactionId(data.orderNumber)
                    .setTransactionAffiliation(data.supplierName)
                    .setTransactionRevenue(data.orderRevenue)
                    .setTransactionTax(data.orderTax)
                    .setTransactionCouponCode(data.platformCouponCode);

            List<GAOrderList.ItemsBean> items = data.items;
            // items is iterated directly, so each order needs a non-null items list.
            for (GAOrderList.ItemsBean item : items) {
                Product product = new Product()
                        .setId(item.skuId)
                        .setName(item.skuName)
                        .setCategory(item.cat)
                        .setPrice(item.price)
                        .setCouponCode(item.merchantCouponCode)
                        .setQuantity(item.quantity);

                builder.addProduct(product);
            }
            builder.setProductAction(productAction);

            // A hit is built and sent inside the loop, once per order, reusing the one builder
            // made before the loop: two orders mean two sendStep calls.
            Map<String, String> map = builder.build();
            AnalyticsManager.getInstance().sendStep(map, screenName);
        }


    }

    /**
     * Builds a new action on each call, with getAction as its type and getActionName as the
     * product action list.
     */
    public ProductAction getProductAction() {
        ProductAction productAction = new ProductAction(getAction())
                .setProductActionList(getActionName());
        return productAction;
    }

    /**
     * Default action for steps that do not override it; GoodsStepPayStep keeps it.
     */
    public String getAction() {
        return ProductAction.ACTION_CLICK;
    }

    public abstract String getActionName();
}
