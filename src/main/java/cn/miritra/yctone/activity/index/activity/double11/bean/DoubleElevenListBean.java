/*
 * One element of DoubleElevenBean.activityList, extending BaseBean; each of its seven own fields
 * is a plain String.
 */
package cn.miritra.yctone.activity.index.activity.double11.bean;

import cn.miritra.yctone.bean.BaseBean;

public class DoubleElevenListBean extends BaseBean {
    public String start_time;
    public String activity_name;
    public String end_time;
    public String lottery_path;
    public String surplus_num;
    public String banner_url;
    public String key;
}
