/*
 * City record with ids, names, a province link, frame and engine lengths, long timestamps and int
 * flags for deletion and enablement.
 */
package cn.miritra.yctone.bean;

public class CityBean {

    public int id;
    public String fixName;
    public int cheCarCityId;
    public int cityId;
    public String cityName;
    public String cityShort;
    public int provinceId;
    public String fullCityName;
    public int frameLength;
    public int engineLength;
    public long createTime;
    public long updateTime;
    public int isDelete;
    public int isenable;
}
