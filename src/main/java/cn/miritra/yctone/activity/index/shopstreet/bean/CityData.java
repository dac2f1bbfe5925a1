/*
 * Groups the hot cities and the full area list, both as CityBean lists.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import java.util.List;

public class CityData {
    public List<CityBean> hotCity;
    public List<CityBean> area;
}
