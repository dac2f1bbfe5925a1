/*
 * One page of points record entries, with paging fields inherited from PagerBean.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class WStintegralRecordReponseBean extends PagerBean {
    public List<WStintegralRecordItemBean> items;
}
