/*
 * One floor of a parts centre, Serializable so it can sit in the floorList of a PartsCentreBoBean.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import java.io.Serializable;

public class PartsCentreFloor implements Serializable{
    public String id;
    public String floorName;
}
