/*
 * Ad entry returned for a live-show ad slot: file, link, route target, sort key and date range,
 * all held as strings.
 */
package com.player.bean;

public class RsAdBean {
    public String adFile;
    public String adId;
    public String adName;
    public String adPositionId;
    public String adSort;
    public String adStartDate;
    public String adURL;
    public String routePath;
    public String targetId;
    public String targetType;
    public String adEndDate;
}
