/*
 * Response with a paged supplier list and a banner, plus a city id and name.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

public class ShopStreetRootData {
    public ShopStreetData suppliers;
    public IndexItemBean banner;
    public String cityId;
    public String cityName;

}
