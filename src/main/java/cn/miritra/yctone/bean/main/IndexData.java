/*
 * Home page payload: component list, response time and area name. isNetTigeCY starts true and tabs
 * starts as an empty list, so both have values before any assignment.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class IndexData {
    public List<IndexItemBean> components;
    public String responseTime;
    public String areaName;
    public boolean isNetTigeCY = true;
    public List<BaseBean> tabs = new ArrayList<BaseBean>();
    public IndexItemBean headBean;
    public IndexBean.ExtraActivity extraActivity;//弹窗活动图

}
