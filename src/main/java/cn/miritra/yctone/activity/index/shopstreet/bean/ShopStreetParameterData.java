/*
 * Query parameters passed to StreetPresenter; AutoPartsFragment keeps one instance and changes it
 * across requests.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import java.util.List;

public class ShopStreetParameterData {
    public String sortType;
    public String limit = "10";
    /**
     * Starts at "1"; AutoPartsFragment treats "1" as a first page and afterwards replaces it with
     * the server's nextPage.
     */
    public String page = "1";
    public String centreId;
    public List<Integer> centreIdList;
    public String floorId;
    public String cityId;
    public String cityName;
    public List<String> services;
    public String nickName;
    public String name;
}
