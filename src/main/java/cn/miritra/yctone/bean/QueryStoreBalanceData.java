/*
 * Balance response holding goods, service and total balances as doubles.
 */
package cn.miritra.yctone.bean;

public class QueryStoreBalanceData {
	public RHead head;

	public Data data;

	public class Data {
		// 货款
		public double goodsBalance;
		// 服务费
		public double serviceBalance;

		public double totalBalance;
	}

}
