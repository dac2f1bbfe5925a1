/*
 * Bundles the user and device ids, SDK, OS and app versions, network state, carrier, location and
 * IP address with a DeviceInfo and the records being sent. events holds BaseInfoModel rows and
 * autoTracks holds AutoTrackModel rows; each list is null until set, and nothing here requires
 * that either one is filled.
 */
package com.miritra.track.info;

import com.miritra.track.database.model.AutoTrackModel;
import com.miritra.track.database.model.BaseInfoModel;

import java.util.List;

/**
 * The envelope of one upload: who and where the device is, plus the events (or auto tracks) sent.
 */
public class RecordInfo {

    private String userId;
    private String deviceId;
    private String sdkType;
    private String sdkVer;
    private String osVer;
    private String appVer;
    /**
     * appCode and wifi are primitives, so unset they read as 0 and false rather than null.
     */
    private int appCode;
    private boolean wifi;
    private String networkType;
    private String carrier;
    /**
     * These three location fields match AddressInfo's country, province and city.
     */
    private String country;
    private String province;
    private String city;
    private String ipAddr;
    /**
     * The setter stores the reference as given, so later changes to that DeviceInfo show up here.
     */
    private DeviceInfo deviceInfo;
    /**
     * Both lists are stored by reference, like deviceInfo, so the caller's list is the one that is
     * read.
     */
    private List<BaseInfoModel> events;
    private List<AutoTrackModel> autoTracks;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public boolean getWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public List<BaseInfoModel> getEvents() {
        return events;
    }

    public void setEvents(List<BaseInfoModel> events) {
        this.events = events;
    }

    public List<AutoTrackModel> getAutoTracks() {
        return autoTracks;
    }

    public void setAutoTracks(List<AutoTrackModel> autoTracks) {
        this.autoTracks = autoTracks;
    }

}
