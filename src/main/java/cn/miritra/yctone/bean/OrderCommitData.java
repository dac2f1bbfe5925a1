/*
 * Order submission payload with two constructors: one sets the address id, goods items and
 * supplier items, the other sets only items.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商有所变化
 */
public class OrderCommitData implements Serializable {
	public String userAddressId;
	public List<GoodsItem> goodsItems;

	public List<SupplierItem> supplierItems;

	public OrderCommitData(String userAddressId, List<GoodsItem> goodsItems,
		 List<SupplierItem> supplierItems) {
		super();
		this.userAddressId = userAddressId;
		this.goodsItems = goodsItems;
		this.supplierItems = supplierItems;
	}

	/**
	 * Set only by the one-argument constructor; the three-argument one leaves it null.
	 */
	public List<GoodsItem> items;

	public OrderCommitData(List<GoodsItem> items) {
		super();
		this.items = items;
	}
}
