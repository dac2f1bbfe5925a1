/*
 * Response holder for the activity list: a state string plus its entries.
 */
package cn.miritra.yctone.activity.index.activity.double11.bean;

import java.util.List;

public class DoubleElevenBean {
    public String state;
    public List<DoubleElevenListBean> activityList;
}
