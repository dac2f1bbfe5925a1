/*
 * Holds a goods fee and an order description as public text fields.
 */
package cn.miritra.yctone.supplier.bean;

public class UpdateAmountBean {

    public String orderGoodsFee;
    public String orderInfoDesc;

    @Override
    public String toString() {
        // The label printed is "UpdateAmount", not the class name.
        return "UpdateAmount{" +
                "orderGoodsFee='" + orderGoodsFee + '\'' +
                ", orderInfoDesc='" + orderInfoDesc + '\'' +
                '}';
    }
}
