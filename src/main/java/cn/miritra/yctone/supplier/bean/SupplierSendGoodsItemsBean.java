/*
 * Describes one goods line to ship: its order-goods id, a quantity and a text completion flag.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierSendGoodsItemsBean {

    /**
     * The quantity is an int and reads as 0 until it is set.
     */
    private int goodsNum;
    private String isComplete;
    private String orderGoodsId;

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }
}
