/*
 * Request body holding a supplier ID, converted from int to its decimal string in the constructor.
 */
package cn.miritra.yctone.activity.main.shop.bean;

public class RqCouponsBean {

    public RqCouponsBean(int supplierId) {
        this.supplierId = "" + supplierId;
    }

    // "2"
    public String supplierId;
}
