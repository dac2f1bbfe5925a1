/*
 * Public-field container for an order's delivery data: IM account, order and sending addresses,
 * goods items and supplier.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

public class OrderDeliverData {

    public SupplierImAccount imAccount;
    public OrderAddressBean orderAddress;
    public List<SupplierGoodsBean> orderDeliverGoodsItems;
    public OrderAddressBean sendAddress;
    public SupplierBean supplier;
}
