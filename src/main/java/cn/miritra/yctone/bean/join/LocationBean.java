/*
 * Holds a located address with its latitude and longitude as strings.
 */
package cn.miritra.yctone.bean.join;

import java.io.Serializable;

public class LocationBean implements Serializable  {
    public String locationAddress; //定位地址
    public String mapLat; //纬度
    public String mapLng; //经度
}
