/*
 * Describes one parts centre: name, contact, hours, address, coordinates, images and its floors.
 * It implements Serializable, and so does PartsCentreFloor in floorList. getTime returns
 * businessHours unchanged.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

import com.miritra.base.app.bean.LocationBean;

import java.io.Serializable;
import java.util.List;

public class PartsCentreBoBean implements Serializable {
    public String name;
    public String createTime;
    public String updateTime;
    public Integer id;
    public String businessHours;
    public String address;
    public String shopNumber;
    public String introduce;
    public String businessScope;
    public String areaId;
    public String distance;
    public String header;
    public String image;
    public String telephone;
    public double latitude;
    public double longitude;
    public LocationBean location;

    public List<PartsCentreFloor> floorList;

    public String getTime() {
        return businessHours;
    }

    /**
     * Formats to one decimal place in the default locale, so the separator may be a comma. Null
     * counts as 0, giving "0.0", and 3.46 gives "3.5"; the empty string is returned only if
     * formatting throws.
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
}
