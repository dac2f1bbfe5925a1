/*
 * One quotation option; unlike the deal and invoice types, its timestamps are longs.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class BbsQuotationsBean {

    public int id;
    public String name;
    public String description;
    public long updateTime;
    public long createTime;
    public String createTimeString;
    public int isDelete;
}
