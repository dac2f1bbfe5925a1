package cn.miritra.yctone.bean;

/**
 * 定位数据
 */
public class LocationData {

    public String mapLat; //纬度
    public String mapLng; //经度
    /**
     * Defaults to "1"; a caller using another coordinate system must overwrite it.
     */
    public String coord_type = "1";//公共坐标系
    public String des;
}
