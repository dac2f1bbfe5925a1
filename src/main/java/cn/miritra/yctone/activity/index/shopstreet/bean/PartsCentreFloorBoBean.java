/*
 * Floor id and name as nested in a ShopStreetBean; unlike PartsCentreFloor it is not Serializable.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

public class PartsCentreFloorBoBean {
    public String id;
    public String floorName;
}
