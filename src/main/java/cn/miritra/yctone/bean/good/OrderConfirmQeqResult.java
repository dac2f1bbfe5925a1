package cn.miritra.yctone.bean.good;

import java.io.Serializable;

/**
 * Wraps a confirm request together with the isSu flag, both set in the constructor.
 */
public class OrderConfirmQeqResult implements Serializable {
    public OrderConfirmQeq orderConfirmQeq;
    public boolean isSu; //是不是 增量过来的

    public OrderConfirmQeqResult(OrderConfirmQeq req, boolean isSu) {
        orderConfirmQeq = req;
        this.isSu = isSu;
    }
}
