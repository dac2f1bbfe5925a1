/*
 * Serializable order confirmation payload: address id, a goods list that starts empty, and
 * supplier items.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确定
 */
public class OrderData implements Serializable {
	public String userAddressId;// 下单地址：userAddressId
	public ArrayList<GoodsItem> goodsItems = new ArrayList<>();
	public List<SupplierCommitItem> supplierItems;

}
