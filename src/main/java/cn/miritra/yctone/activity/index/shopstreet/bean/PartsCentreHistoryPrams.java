/*
 * Carries a supplier id together with floor and centre ids held as strings.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

public class PartsCentreHistoryPrams {
    public int supplierId;

    public String floorId;

    public String centreId;
}
