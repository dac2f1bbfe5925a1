/*
 * Describes one supplier shop as listed on the shop street: identity, rating, distance, its centre
 * and floor, sample goods, favourites, services and activities. Besides plain fields, it offers a
 * one-decimal formatter and a sales-volume getter that turns a missing value into "0".
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.CollectListItem;

import java.util.List;

public class ShopStreetBean {
    public String id;
    public String avatar;
    public String nickName;
    public String sortType;
    public String limit;
    public String page;
    public float rate;

    public String distance;
    public String salesVolume;
    public int supplierId;

    public String floorId;

    public String centreId;

    public String centreName;

    public List<CollectListItem> goods;
    public List<CollectListItem> goodsList;

    public String areaId;

    public String areaName;

    public String createTime;
    public String updateTime;
    public String isDelete;

    public String houseNumber;

    public int favoriteCount;
    public int isFavorite;
    public List<ActivityMapBean> activityMap;

    public String latitude;


    public List<String> services;

    public boolean isExpense;
    public boolean isActivityExpense;

    public PartsCentreBoBean partsCentreBo;
    public PartsCentreFloorBoBean partsCentreFloor;

    /**
     * Same rule as PartsCentreBoBean.format: null becomes 0, giving "0.0", and 4.56 gives "4.6".
     * The default locale chooses the separator.
     */
    public String format(Double value) {
        if (value == null) {
            value = 0d;
        }
        try {
            return String.format("%.1f", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null or empty salesVolume becomes "0", so a count can always be displayed.
     */
    public String getSalesVolume() {
        if (TextUtils.isEmpty(salesVolume)) {
            return "0";
        }
        return salesVolume;
    }
}
