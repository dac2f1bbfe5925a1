/*
 * One page's list of red-packet bill entries, on top of what PagerBean carries.
 */
package cn.miritra.yctone.activity.me.profit.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class BillRedpktListResBean extends PagerBean {
    public List<BillRedpktListDataItemBean> items;
}
