/*
 * Entry with an int icon and a name; both constructors pass type 2 to BaseBean.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 用处：订单会收管理
 */

public class OrderManagerBean extends BaseBean {
	public String name;
	public int icon;

	public OrderManagerBean() {
		super(2);
	}

	public OrderManagerBean(int icon, String name) {
		super(2);
		this.icon = icon;
		this.name = name;
	}
}
