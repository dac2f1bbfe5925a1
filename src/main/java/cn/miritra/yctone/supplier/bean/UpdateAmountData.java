/*
 * Holds an order id, a new amount and a description, all as strings;
 * SupplierOrderPresenter.updateAmount posts it.
 */
package cn.miritra.yctone.supplier.bean;

public class UpdateAmountData {
    public UpdateAmountData(String orderId, String updateAmount, String updateDesc) {

        this.orderId = orderId;
        this.updateAmount = updateAmount;
        this.updateDesc = updateDesc;
    }

    public String orderId ;

    // 修改金额
    public String updateAmount ;

    // 修改描述
    public String updateDesc ;
}
