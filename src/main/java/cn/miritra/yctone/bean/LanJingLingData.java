/*
 * Response whose data holds an account URL and an int application flag.
 */
package cn.miritra.yctone.bean;

public class LanJingLingData {
	public RHead head;
	public Data data;

	public class Data {
		// 蓝晶灵开通地址
		public String accountUrl;

		public int isApplyLjlpayAccount;
	}
}
