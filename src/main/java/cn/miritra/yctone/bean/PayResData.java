/*
 * Payment response with payment info text, a payment URL and an int account application flag.
 */
package cn.miritra.yctone.bean;

public class PayResData {
	public RHead head;

	public Data data;

	public static class Data {
		// 订单总额
		public String paymentInfo;
		// 支付链接
		public String paymentUrl;
		// 功能开通状态
		public int isApplyLjlpayAccount;
	}
}
