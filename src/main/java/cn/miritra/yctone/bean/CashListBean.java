/*
 * Paged query for cash records with a time range; limit starts as "20" per page.
 */
package cn.miritra.yctone.bean;

public class CashListBean {
    public String page;
    public String limit = "20";
    public String startTime;
    public String endTime;
}
