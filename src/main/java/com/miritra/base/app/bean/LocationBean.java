/*
 * Holds a located position (latitude, longitude, city) and saves it through BaseSPUtils under the
 * key "LocationBean", the class's simple name. cache writes it and getLocationBean reads it back,
 * and a position without a city is never saved.
 */
package com.miritra.base.app.bean;

import android.text.TextUtils;

import com.utils.BaseSPUtils;

/**
 * Description：定位位置
 */
public class LocationBean {


    private double latitude;
    private double longitude;
    private String city;
    private String areaId;
    private String locationAddress;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Writes only when isOk holds, so a bean without a city leaves any earlier cached value in
     * place.
     */
    public void cache() {
        if (isOk()) {
            BaseSPUtils.putObject(LocationBean.class.getSimpleName(), this);
        }
    }

    /**
     * With nothing stored, returns a (0, 0) bean whose city is null, which callers can detect
     * through isOk.
     */
    public static LocationBean getLocationBean() {
        LocationBean bean = BaseSPUtils.getObject(LocationBean.class.getSimpleName(), LocationBean.class);
        if (bean == null) {
            bean = new LocationBean(0, 0);
        }
        return bean;
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // Labelled LocationParamsBean and leaves out areaId and locationAddress.
        return "LocationParamsBean{" +
                "city='" + city + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public boolean isOk() {
        return !TextUtils.isEmpty(city);
    }

    public String getCity() {
        return city;
    }
}
