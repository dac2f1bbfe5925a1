/*
 * Extends PagerBean with a list of TrafficItem violations.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.io.Serializable;
import java.util.List;

public class TrafficResultBean extends PagerBean implements Serializable {

    public List<TrafficItem> items;// 违章列表
}
