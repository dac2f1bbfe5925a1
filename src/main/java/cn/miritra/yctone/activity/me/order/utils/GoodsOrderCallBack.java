/*
 * Callback contract for order rows: bottom-button clicks with a type and payload, opening chat,
 * and opening an order's detail.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;

import java.math.BigDecimal;

public interface GoodsOrderCallBack {

    // 对应的点击类型
    int TYPE_AFTERSALE = 6;

    // 底部按钮点击
    void onBottomClick(Context context, int type, Object obj);

    // 点击聊天
    void onStarActivityChat(Context context, Object layout);

    // 进入详情
    void onStarActivityDes(Context context, int type, String orderId, String supplierId, Integer goodsCount, BigDecimal payFee);


}
