/*
 * Receives click events from XRecyclerAdaptOrderDes; in the adapter, type 2 marks the logistics
 * block and type 3 the tip banner.
 */
package cn.miritra.yctone.activity.me.order.utils;

import cn.miritra.yctone.bean.OrdGdsSubBean;

public interface XRecyclerAdaptOrderDesCallBackListener {
    void onCallBackLeftOrRigthOrLogistics(int type, OrdGdsSubBean.Data item);

    /**
     * 商品详情
     */
    void onStartGoodsDes(int goodsId);

    /**
     * 在线客服
     */
    void onCustomerService(String s);

    void onComment(OrdGdsSubBean.OrderGood orderGood);
}
