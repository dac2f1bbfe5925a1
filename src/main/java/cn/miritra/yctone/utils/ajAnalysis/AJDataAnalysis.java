/*
 * Turns app-side user actions into calls on a tracking library. Most methods convert string IDs to
 * int with Integer.parseInt, copy the other arguments onto a param object, an EventInfo or both,
 * and hand them to the MiriTraConfigure singleton under a fixed EventKeyEnum key. One shared
 * AJDataAnalysis is reached through getInstance, which reads a static field of a nested holder
 * class, so the object is built once, on first use. Caching is switched on AutoTrackConfigure, and
 * user identity is set through login and logout. Most methods catch and print every Exception, so
 * a bad ID drops the event instead of crashing the caller; the list-filter, "My" menu,
 * shopping-cart and manager-order methods and setAJClickSearchHotSuggest have no such guard.
 */
package cn.miritra.yctone.utils.ajAnalysis;

import com.miritra.track.configure.AutoTrackConfigure;
import com.miritra.track.configure.MiriTraConfigure;
import com.miritra.track.enums.EventKeyEnum;
import com.miritra.track.info.EventInfo;
import com.miritra.track.info.GoodsDetailInfo;
import com.miritra.track.info.GoodsListInfo;
import com.miritra.track.info.GoodsOrderInfo;
import com.miritra.track.param.CategoryParam;
import com.miritra.track.param.GoodsDetailParam;
import com.miritra.track.param.GoodsListParam;
import com.miritra.track.param.GoodsOrderParam;
import com.miritra.track.param.GoodsParam;
import com.miritra.track.param.MyCollectParam;
import com.miritra.track.param.ShoppingCartParam;
import com.miritra.track.param.StoreParam;

import java.math.BigDecimal;
import java.util.List;

/**
 * This is a single entry point that turns UI actions into tracking events on MiriTraConfigure.
 * Each method fills one param or EventInfo object and makes exactly one send call as its last
 * step. A failure while building the payload therefore means nothing is sent, never a partial
 * event.
 */
public class AJDataAnalysis {

    /**
     * Lazy-initialization holder: the JVM initializes this nested class, and so creates the single
     * AJDataAnalysis, only when getInstance first reads its field. Class initialization is guarded
     * by the JVM, so concurrent first calls still see one instance without any locking here.
     */
    public static class AjDataAnalysisInstance {
        /**
         * Assigned once during holder class initialization. The enclosing class may read this
         * private field because private members of a nested class are visible to the enclosing
         * class.
         */
        private static AJDataAnalysis instance = new AJDataAnalysis();

        /**
         * Private, so nothing outside can instantiate the holder; the holder exists only to carry
         * the static field.
         */
        private AjDataAnalysisInstance() {
        }
    }

    /**
     * Private, so the only instance is the one the holder builds; every caller must go through
     * getInstance.
     */
    private AJDataAnalysis() {
    }

    /**
     * Returns the same object on every call; the first call triggers the holder's initialization
     * and, with it, the construction.
     */
    public static AJDataAnalysis getInstance() {
        return AjDataAnalysisInstance.instance;
    }

    /**
     * @param isCache 是否开启数据缓存
     */
    public void setCache(boolean isCache) {
        // Any exception from the configure call is printed and swallowed, so the void return gives
        // the caller no sign of whether the cache setting took effect.
        try {
            // The cache flag goes to AutoTrackConfigure, a different singleton from the
            // MiriTraConfigure that every event method below sends through.
            AutoTrackConfigure.getInstance().setCache(isCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击订单详情
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     */
    public void setAJClickGoodsOrderDetail(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice) {
        // Order events share one shape. Both IDs are parsed first, then quantity and price are
        // copied, and the send comes last. If either ID is not a valid decimal int, the catch
        // below prints the NumberFormatException and no event reaches the tracker.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            // Integer.parseInt accepts an optional sign followed by decimal digits: "1024" gives
            // 1024 and "-7" gives -7. "A1024", " 1024" with a leading space, an empty string,
            // null, and "3000000000" (above Integer.MAX_VALUE 2147483647) all throw
            // NumberFormatException.
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            // quantity and orderPrice are passed through exactly as the caller gave them, with no
            // range or null check in this method.
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            // Sent with the order param alone; no EventInfo and no goods list are attached for the
            // detail click.
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_DETAIL, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击去付款
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param list
     */
    public void setAJClickGoodsOrderPayNow(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Same order fields as the detail click, plus the caller's goods list, sent under the
        // pay-now key.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            // The list reference is handed to the param without a null or emptiness check here;
            // what an empty or null list produces is up to the tracking library.
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_PAY_NOW, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击催单
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     */
    public void setAJClickGoodsOrderRemindDeliver(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice) {
        // Builds the same four-field payload as setAJClickGoodsOrderDetail, without a goods list;
        // only the event key differs.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_REMIND_DELIVER, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击确认收货
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param list
     */
    public void setAJClickGoodsOrderConfirmReceipt(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Confirm-receipt carries the goods list, so the receipt event can report per-item data
        // alongside the order totals.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_CONFIRM_RECEIPT, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击立即评价
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param list
     */
    public void setAJClickGoodsOrderValuateNow(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Same five-field payload as confirm-receipt, sent under the evaluate-now key.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_VALUATE_NOW, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击联系客服
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param targetContent
     */
    public void setAJClickGoodsOrderCustomerService(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, String targetContent) {
        // Builds both an order param and an EventInfo. The customer-service text goes only into
        // EventInfo, while the order fields go into the param.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetContent);
            // The two-payload sendEvent overload takes the EventInfo before the param. The same
            // argument order is used by the home-scroll and category methods further down.
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_CUSTOMER_SERVICE, eventInfo, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击追加评价
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param list
     */
    public void setAJClickGoodsOrderAddValuate(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Follow-up evaluation sends the same payload shape as evaluate-now, including the goods
        // list, under its own key.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_ADD_VALUATE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击查看物流
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     */
    public void setAJClickGoodsOrderLogistics(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice) {
        // The logistics event carries only order-level fields; no goods list is attached.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_LOGISTICS, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击申请退款
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     * @param list
     */
    public void setAJClickGoodsOrderRefund(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Refund carries the goods list, so it takes the same arguments as pay-now and
        // confirm-receipt.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_REFUND, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击取消订单
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     */
    public void setAJClickGoodsOrderDetailCancel(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Unlike the detail click, cancel also attaches the goods list from the fifth argument;
        // the delete method below does the same.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_DETAIL_CANCEL, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击删除订单
     *
     * @param orderId
     * @param supplierId
     * @param quantity
     * @param orderPrice
     */
    public void setAJClickGoodsOrderDetailDelete(String orderId, String supplierId, Integer quantity, BigDecimal orderPrice, List<GoodsOrderInfo> list) {
        // Same payload as the cancel method, sent under the delete key; a bad ID again means the
        // event is dropped and the stack trace printed.
        try {
            GoodsOrderParam param = new GoodsOrderParam();
            param.setOrderId(Integer.parseInt(orderId));
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setQuantity(quantity);
            param.setPrice(orderPrice);
            param.setInfoList(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.GOODS_ORDER_DETAIL_DELETE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击浏览记录清空
     */
    public void setAJClickScanRecordClear() {
        // Only the event key is sent, so the only possible failure is inside the tracking call
        // itself, and the catch below handles it.
        try {
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SCAN_RECORD_CLEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击浏览商品
     */
    public void setAJClickScanRecordList(String goodsId, String goodsName) {
        // A single parse of goodsId decides whether anything is sent; goodsName is copied without
        // any check.
        try {
            GoodsParam param = new GoodsParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SCAN_RECORD_LIST, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除收藏的商品
     */
    public void setAJClickMyCollectProductDelete(String goodsId, String goodsName) {
        // Uses MyCollectParam with its goods fields only; the supplier fields of the same param
        // type are set by the store-delete method below.
        try {
            MyCollectParam param = new MyCollectParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_COLLECT_PRODUCT_DELETE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除收藏的店铺
     */
    public void setAJClickMyCollectStoreDelete(Integer supplierId, String supplierName) {
        // supplierId already arrives as an Integer and is set directly, so there is no parse step;
        // only the param setters or the send can throw here.
        try {
            MyCollectParam param = new MyCollectParam();
            param.setSupplierId(supplierId);
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_COLLECT_STORE_DELETE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 店铺浏览计时
     */
    public void setAJClickStoreScanTime(int index, String supplierId, String supplierName) {
        // Two-phase timer on the STORE_SCAN_TIME key. Index 0 starts it, and any other value, such
        // as 1 or -1, finishes it with the store param. supplierId and supplierName are read only
        // in the finish branch, so a start call may pass anything for them, null included.
        try {
            if (index == 0) {
                MiriTraConfigure.getInstance().sendTimerEventStart(EventKeyEnum.STORE_SCAN_TIME);
            } else {
                StoreParam param = new StoreParam();
                // A failed parse here skips sendTimerEventFinish entirely, so a timer started by
                // an earlier index-0 call gets no finish from this call.
                param.setSupplierId(Integer.parseInt(supplierId));
                param.setSupplierName(supplierName);
                MiriTraConfigure.getInstance().sendTimerEventFinish(EventKeyEnum.STORE_SCAN_TIME, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏店铺
     *
     * @param isSelected
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickStoreCollect(boolean isSelected, String supplierId, String supplierName) {
        // The param is built before the branch, so a bad supplierId stops both the collect and the
        // cancel event alike.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            // true sends STORE_COLLECT and false sends STORE_CANCEL_COLLECT, both with the same
            // param.
            if (isSelected) {
                MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_COLLECT, param);
            } else {
                MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_CANCEL_COLLECT, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览店铺
     *
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickStoreScan(String supplierId, String supplierName) {
        // Uses the three-argument sendEvent overload with true as its last argument.
        // setAJClickStoreBuy, add-to-cart and pay below use the two-argument form instead.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_SCAN, param, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击进店店铺商品分类
     *
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickStoreGoodsCategory(String supplierId, String supplierName) {
        // Same store-only payload and three-argument send as the store scan, under the
        // goods-category key.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_GOODS_CATEGORY, param, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店店铺简介
     *
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickStoreIntroduce(String supplierId, String supplierName) {
        // Same store-only payload and three-argument send, under the store-introduction key.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_INTRODUCE, param, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店店铺热销商品
     *
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickStoreHotSales(String supplierId, String supplierName) {
        // Same store-only payload and three-argument send, under the hot-sales key.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_HOT_SALES, param, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店点击商品详情
     */
    public void setAJClickStoreGoodsDetail(String supplierId, String supplierName, String goodsId, String goodsName, BigDecimal price) {
        // Two parses, supplierId then goodsId. If the first fails, the second never runs and
        // nothing is sent; price is copied unchecked.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setPrice(price);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_GOODS_DETAIL, param, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即购买
     *
     * @param supplierId
     * @param supplierName
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickStoreBuy(String supplierId, String supplierName, String goodsId, String goodsName) {
        // Buy carries both IDs and both names but no quantity or price, and it is sent with the
        // two-argument overload.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_BUY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店加入购物车
     *
     * @param supplierId
     * @param supplierName
     * @param goodsId
     */
    public void setAJClickStoreAddShopCart(String supplierId, String supplierName, String goodsId, String goodsName, Integer quantity, BigDecimal price) {
        // Adds quantity and price to the buy payload; both are passed through without range or
        // null checks.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_ADD_SHOP_CART, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店点击去支付
     */
    public void setAJClickStorePay(String supplierId, String supplierName, String goodsId, String goodsName, Integer quantity, BigDecimal price) {
        // Same six fields as add-to-cart, sent under STORE_PAY.
        try {
            StoreParam param = new StoreParam();
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.STORE_PAY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情页面浏览时间
     */
    public void setAJClickProductDetailScanTime(int index, String goodsId, String goodsName) {
        // Works like setAJClickStoreScanTime but on PRODUCT_DETAIL_SCAN_TIME with a
        // GoodsDetailParam. Index 0 starts the timer, any other index finishes it, and goodsId is
        // parsed only on finish.
        try {
            if (index == 0) {
                MiriTraConfigure.getInstance().sendTimerEventStart(EventKeyEnum.PRODUCT_DETAIL_SCAN_TIME);
            } else {
                GoodsDetailParam param = new GoodsDetailParam();
                param.setGoodsId(Integer.parseInt(goodsId));
                // Concatenating with "" turns a null goodsName into the four-character string
                // "null"; any other value is unchanged, for example "Tea" stays "Tea".
                param.setGoodsName(goodsName + "");
                MiriTraConfigure.getInstance().sendTimerEventFinish(EventKeyEnum.PRODUCT_DETAIL_SCAN_TIME, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情页面收藏
     *
     * @param isSelected
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickProductDetailCollect(boolean isSelected, String goodsId, String goodsName) {
        // Both IDs are parsed before the branch, so either event is dropped when goodsId is not a
        // valid int.
        try {
            GoodsDetailParam param = new GoodsDetailParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            // true sends PRODUCT_DETAIL_CANCEL_COLLECT and false sends PRODUCT_DETAIL_COLLECT.
            if (isSelected) {
                MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_CANCEL_COLLECT, param);
            } else {
                MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_COLLECT, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情点击进入店铺
     *
     * @param goodsId
     * @param goodsName
     * @param supplierId
     * @param supplierName
     */
    public void setAJClickProductDetailStore(String goodsId, String goodsName, String supplierId, String supplierName) {
        // Combines goods and supplier fields in one GoodsDetailParam. goodsId is parsed before
        // supplierId, and a failure in either drops the event.
        try {
            GoodsDetailParam param = new GoodsDetailParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setSupplierId(Integer.parseInt(supplierId));
            param.setSupplierName(supplierName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_STORE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情点击进入购物车
     *
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickProductDetailShopCart(String goodsId, String goodsName) {
        // Only the goods ID and name are reported for the jump to the cart; there is no quantity
        // or price.
        try {
            GoodsDetailParam param = new GoodsDetailParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_SHOP_CART, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情页面点击加入购物车
     */
    public void setAJClickProductDetailAddShopCart(String goodsId, String goodsName, Integer quantity, BigDecimal price, List<GoodsDetailInfo> list) {
        // The attribute list goes in through setGoodsDetailAttrs and holds GoodsDetailInfo items,
        // not the GoodsOrderInfo items the order events use.
        try {
            GoodsDetailParam param = new GoodsDetailParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            param.setGoodsDetailAttrs(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_ADD_SHOP_CART, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品详情页面点击购买
     */
    public void setAJClickProductDetailBuy(String goodsId, String goodsName, Integer quantity, BigDecimal price, List<GoodsDetailInfo> list) {
        // Same payload as the detail add-to-cart, sent under PRODUCT_DETAIL_BUY.
        try {
            GoodsDetailParam param = new GoodsDetailParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            param.setGoodsDetailAttrs(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_DETAIL_BUY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表筛选点击默认
     */
    public void setAJClickProductListSearchDefault() {
        // There is no try block, so an exception from getInstance or sendEvent propagates to the
        // caller. The same holds for the other three filter methods that follow.
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_SEARCH_DEFAULT);
    }

    /**
     * 商品列表筛选点击销量
     */
    public void setAJClickProductListSearchSale() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_SEARCH_SALE);
    }

    /**
     * 商品列表筛选点击价格
     */
    public void setAJClickProductListSearchPrice() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_SEARCH_PRICE);
    }

    /**
     * 商品列表筛选点击品牌
     */
    public void setAJClickProductListSearchBrand() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_SEARCH_BRAND);
    }

    /**
     * 商品列表商品点击
     */
    public void setAJClickProductListClick(String goodsId, String goodsName) {
        // Uses GoodsListParam, the list-page counterpart of GoodsDetailParam; goodsId must parse
        // as an int or the click is dropped.
        try {
            GoodsListParam param = new GoodsListParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_CLICK, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表点击立即购买
     */
    public void setAJClickProductListBuy(String goodsId, String goodsName) {
        // Same two-field list payload as the item click, under PRODUCT_LIST_BUY.
        try {
            GoodsListParam param = new GoodsListParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_BUY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表点击加入购物车
     */
    public void setAJClickProductListShopCart(String goodsId, String goodsName, Integer quantity, BigDecimal price, List<GoodsListInfo> list) {
        // The attributes go through setGoodsListAttrs with GoodsListInfo items, mirroring the
        // detail-page add-to-cart.
        try {
            GoodsListParam param = new GoodsListParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            param.setGoodsListAttrs(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_SHOP_CART, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品列表点击购买
     */
    public void setAJClickProductListPay(String goodsId, String goodsName, Integer quantity, BigDecimal price, List<GoodsListInfo> list) {
        // Same five-field list payload as the list add-to-cart, under PRODUCT_LIST_PAY.
        try {
            GoodsListParam param = new GoodsListParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            param.setQuantity(quantity);
            param.setPrice(price);
            param.setGoodsListAttrs(list);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.PRODUCT_LIST_PAY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 限时特卖点击去抢购
     */
    public void setAJClickFlashSaleToBuy(String goodsId, String goodsName) {
        // Flash-sale events use the plain GoodsParam, the same type as the browse-record and
        // home-guess events.
        try {
            GoodsParam param = new GoodsParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.FLASH_SALE_TO_BUY, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 限时特卖点击猜你喜欢
     */
    public void setAJClickFlashSaleGuessLike(String goodsId, String goodsName) {
        // Same GoodsParam payload as the flash-sale buy, under the guess-you-like key.
        try {
            GoodsParam param = new GoodsParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.FLASH_SALE_GUESS_LIKE, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果点击
     *
     * @param targetContent
     */
    public void setAJClickSearchContent(String targetContent) {
        // The free text goes straight into EventInfo with no parsing, so only the EventInfo setter
        // or the send can throw here.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetContent);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SEARCH_CONTENT, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近搜索点击
     */
    public void setAJClickSearchRecently(String targetContent) {
        // Same EventInfo-only payload as the search-result click, under SEARCH_RECENTLY.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetContent);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SEARCH_RECENTLY, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门推荐点击
     */
    public void setAJClickSearchHotSuggest(String targetContent) {
        // Same payload as setAJClickSearchRecently but without a try block, so a failure here
        // reaches the caller.
        EventInfo eventInfo = new EventInfo();
        eventInfo.setTargetContent(targetContent);
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SEARCH_HOT_SUGGEST, eventInfo);
    }

    /**
     * 点击收藏的店铺
     */
    public void setAJClickMyCollectStore() {
        // The "My" menu methods from here through setAJClickMyChangeRefund send bare event keys
        // and have no try block.
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_COLLECT_STORE);
    }

    /**
     * 点击我的浏览纪录
     */
    public void setAJClickMyBrowse() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_BROWSE);
    }

    /**
     * 点击我的收藏
     */
    public void setAJClickMyCollect() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_COLLECT);
    }

    /**
     * 点击我的常购清单
     */
    public void setAJClickMyRegularList() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_REGULAR_LIST);
    }

    /**
     * 点击全部订单
     */
    public void setAJClickMyAllOrder() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_ALL_ORDER);
    }

    /**
     * 点击待付款
     */
    public void setAJClickMyWaitPay() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_WAIT_PAY);
    }

    /**
     * 点击待发货
     */
    public void setAJClickMyWaitDelivery() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_WAIT_DELIVERY);
    }

    /**
     * 点击待收货
     */
    public void setAJClickMyWaitReceive() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_WAIT_RECEIVE);
    }

    /**
     * 点击待评价
     */
    public void setAJClickMyWaitValuate() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_WAIT_VALUATE);
    }

    /**
     * 点击退换货
     */
    public void setAJClickMyChangeRefund() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MY_CHANGE_REFUND);
    }

    /**
     * 点击下单
     */
    public void setAJClickShopCartPlaceOrder() {
        // Place-order sends only its key and, like the cart methods after it, has no exception
        // guard.
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_PLACE_ORDER);
    }

    /**
     * 点击收藏
     *
     * @param quantity
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickShopCartCollect(Integer quantity, String goodsId, String goodsName) {
        // No try block; any exception from constructing the param or from the tracking call
        // propagates to the caller. This applies to each cart method down to the reduce-count
        // click.
        ShoppingCartParam param = new ShoppingCartParam();
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_COLLECT, param);
    }

    /**
     * 点击删除
     *
     * @param quantity
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickShopCartDelete(Integer quantity, String goodsId, String goodsName) {
        ShoppingCartParam param = new ShoppingCartParam();
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_DELETE, param);
    }

    /**
     * 点击结算
     *
     * @param quantity
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickShopCartSettlement(Integer quantity, String goodsId, String goodsName) {
        ShoppingCartParam param = new ShoppingCartParam();
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_SETTLEMENT, param);
    }

    /**
     * 点击+数量
     *
     * @param quantity
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickshopCartAddCount(Integer quantity, String goodsId, String goodsName) {
        ShoppingCartParam param = new ShoppingCartParam();
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_ADD_COUNT, param);
    }

    /**
     * 点击-数量
     *
     * @param quantity
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickShopCartReduceCount(Integer quantity, String goodsId, String goodsName) {
        ShoppingCartParam param = new ShoppingCartParam();
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.SHOP_CART_REDUCE_COUNT, param);
    }

    /**
     * 点击管理下单周
     */
    public void setAJClickManagerOrderWeek() {
        // The week, month and year methods differ only in their key; none takes a payload, and
        // none catches exceptions.
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MANAGER_ORDER_WEEK);
    }

    /**
     * 点击管理下单月
     */
    public void setAJClickManagerOrderMonth() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MANAGER_ORDER_MONTH);
    }

    /**
     * 点击管理下单年
     */
    public void setAJClickManagerOrderYear() {
        MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.MANAGER_ORDER_YEAR);
    }

    /**
     * 点击enterFlashSale上报
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterFlashSale(String targetId, String targetContent, String targetValue, String sectionId) {
        // All four strings are copied into EventInfo without parsing. So this method, and each
        // Enter/Home method built the same way below, can fail only inside EventInfo or the send,
        // and a failure is printed and dropped.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_FLASH_SALE, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击homeStoreNeeds入口上报
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickHomeStoreNeeds(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo as the flash-sale entry, under HOME_STORE_NEEDS.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.HOME_STORE_NEEDS, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击进入Web页面上报
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterWebviewPage(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_WEBVIEW_PAGE; the target strings describe the web
        // page being opened.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_WEBVIEW_PAGE, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入区域服务出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickHomeRegionProvision(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under HOME_REGION_PROVISION.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.HOME_REGION_PROVISION, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入自营出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterSupplierSelf(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_SUPPLIER_SELF.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_SUPPLIER_SELF, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入分类出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterCategory(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_CATEGORY.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_CATEGORY, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入供应商列表出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterSupplierList(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_SUPPLIER_LIST.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_SUPPLIER_LIST, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入商品组列表页面
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterProductGroupList(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_PRODUCT_GROUP_LIST.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_PRODUCT_GROUP_LIST, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入自定义页面出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterCustomPage(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_CUSTOM_PAGE.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_CUSTOM_PAGE, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击商家页面出现
     *
     * @param targetId
     * @param targetContent
     * @param targetValue
     * @param sectionId
     */
    public void setAJClickEnterSupplierStore(String targetId, String targetContent, String targetValue, String sectionId) {
        // Same four-field EventInfo, under ENTER_SUPPLIER_STORE.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetId(targetId);
            eventInfo.setTargetContent(targetContent);
            eventInfo.setSectionId(sectionId);
            eventInfo.setTargetValue(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.ENTER_SUPPLIER_STORE, eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击快速入口商品，猜你喜欢列表上报
     *
     * @param targetValue
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickHomeScrollGoodsDetail(String targetValue, String goodsId, String goodsName) {
        // The targetValue argument is stored as the EventInfo's target content, not its target
        // value. The goods fields go into a separate GoodsParam, and both payloads travel in one
        // send.
        try {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetValue);
            GoodsParam param = new GoodsParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.HOME_SCROLL_GOODS_DETAIL, eventInfo, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分类选择
     *
     * @param catId
     * @param catName
     * @param targetValue
     */
    public void setAJClickCategorySelection(String catId, String catName, String targetValue) {
        // Only the category fields of CategoryParam are set here, while
        // setAJClickCategorySupplierSuggest sets only the brand fields. catId must parse as an int
        // or the event is dropped.
        try {
            CategoryParam param = new CategoryParam();
            param.setCatId(Integer.parseInt(catId));
            param.setCatName(catName);
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.CATEGORY_SELECTION, eventInfo, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分类供应商推荐
     *
     * @param brandId
     * @param brandName
     * @param targetValue
     */
    public void setAJClickCategorySupplierSuggest(String brandId, String brandName, String targetValue) {
        // brandId is parsed to int; targetValue again lands in the EventInfo's target content.
        try {
            CategoryParam param = new CategoryParam();
            param.setBrandId(Integer.parseInt(brandId));
            param.setBrandName(brandName);
            EventInfo eventInfo = new EventInfo();
            eventInfo.setTargetContent(targetValue);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.CATEGORY_SUPPLIER_SUGGEST, eventInfo, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 猜你喜欢
     *
     * @param goodsId
     * @param goodsName
     */
    public void setAJClickHomeGuess(String goodsId, String goodsName) {
        // GoodsParam payload identical in shape to the flash-sale events, under HOME_GUESS.
        try {
            GoodsParam param = new GoodsParam();
            param.setGoodsId(Integer.parseInt(goodsId));
            param.setGoodsName(goodsName);
            MiriTraConfigure.getInstance().sendEvent(EventKeyEnum.HOME_GUESS, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击注册登录
     *
     * @param loginId
     */
    public void setAJClickAppLogin(String loginId) {
        // loginId is passed unchanged to the library's login, with no parsing; an exception from
        // it is printed and swallowed.
        try {
            MiriTraConfigure.getInstance().login(loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击退出登录
     */
    public void setAJClickAppLogout() {
        // Calls the library's logout; as with login, a failure is printed and the caller is not
        // told.
        try {
            MiriTraConfigure.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
