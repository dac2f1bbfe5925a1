/*
 * Paged query with a status filter and order start and end times, all strings.
 */
package cn.miritra.yctone.bean;

public class CommLimitData {
    public String page;
    public String limit;
    public String status;
    public String searchOrderStartTime;
    public String searchOrderEndTime;
}
