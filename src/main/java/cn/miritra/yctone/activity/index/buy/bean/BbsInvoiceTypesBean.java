/*
 * One invoice-type option with the same six fields as BbsDealTypesBean.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class BbsInvoiceTypesBean {

    public int id;
    public String name;
    public String description;
    public int isDelete;
    public String createTime;
    public String updateTime;
}
