/*
 * Business figures: order counts for today, the week, the month and the year, today's revenue,
 * unhandled orders, an int profile completion rate and a list of SorderService entries.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BusinessData {
    public int todaySorderCount;
    public int sorderCountForToday;
    public double sorderRevenueForToday;
    public int sorderCountForWeek;
    public int sorderCountForMonth;
    public int sorderCountForYear;
    public int unHandleSorderCount;
    public int businessInfoCompletionRate;
    public List<SorderService> services;
}
