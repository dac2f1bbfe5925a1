package cn.miritra.yctone.activity.me.order.utils;

/**
 * Row actions: code 0 is the left button, 1 the right button, 2 review.
 */
public interface ExListAdaptOrderFCallBackListener {
    /**
     * 左侧按钮，右侧按钮，评论
     *
     * @param backLeftOrRigthOrRefundback
     * @param groupPosition
     * @param childPosition
     */
    void onCallBackLeftOrRigthOrPingLun(int backLeftOrRigthOrRefundback, int groupPosition, int childPosition);

    /**
     * 商品详情
     *
     * @param goodsId
     */
    void onStartGoodsDes(int goodsId);

    /**
     * 订单详情
     *
     * @param orderId
     */
    void onStartOrderDes(int orderId);
}
