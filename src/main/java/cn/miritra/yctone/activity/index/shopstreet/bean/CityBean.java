/*
 * One area record; AutoPartsFragment sends areaId as cityId and shows areaName in its title.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

public class CityBean {
    public String areaId;
    public String areaName;
    public String areaType;
    public String nameFast;
    public String parentId;
    public String rootId;
}
