/*
 * Serializable map location: display name, addresses, and latitude and longitude as strings.
 */
package cn.miritra.yctone.bean.join;

import java.io.Serializable;

public class LocationParamsBean implements Serializable{
    public String name;//收货地址名称
    public String address;//收货地址
    public String mapLat;//纬度
    public String mapLng;//经度
    public String locationAddress;//收货地址
}
