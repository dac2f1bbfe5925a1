/*
 * A named filter group carrying service options and parts-centre choices.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import java.util.List;

public class FilterBean {
    public List<ServiceBean> service;
    public List<PartsCentreBoBean> partsCentreBos;
    public String name;
}
