/*
 * Filter options: service key and value pairs, and the parts centres to choose from.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import java.util.List;

public class StreetFilterData {
    public List<ServiceBean> service;
    public List<PartsCentreBoBean> partsCentre;
}
