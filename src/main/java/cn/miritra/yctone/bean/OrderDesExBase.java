/*
 * One row of the order detail list: a type code passed to BaseBean plus either one value or three.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 用处：订单详情信息
 */

public class OrderDesExBase extends BaseBean {
	public String parameterName0;//多部分数据
	public String parameterName1;//第一部分
	public String parameterName2;//第二部分
	public String parameterName3;//第三部分

	public OrderDesExBase(int type, String parameterName0) {
		super(type);
		this.parameterName0 = parameterName0;
	}

	/**
	 * Label, value and third text; OrdGdsSubBean passes a colour string such as "#4D4D4D" for
	 * types 5 and 6, and the order time text for type 7.
	 */
	public OrderDesExBase(int type, String parameterName1, String parameterName2, String parameterName3) {
		super(type);
		this.parameterName1 = parameterName1;
		this.parameterName2 = parameterName2;
		this.parameterName3 = parameterName3;
	}
}
