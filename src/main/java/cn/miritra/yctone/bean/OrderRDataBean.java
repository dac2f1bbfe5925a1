/*
 * Response carrying a total count as a string and a list of order ids.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class OrderRDataBean {
	public RHead head;

	public Data data;

	public class Data {
		public String totalCount;
		public List<String> orderIds;

	}
}
