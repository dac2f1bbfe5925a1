/*
 * One deal-type option: id, name, description, delete flag and text timestamps.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class BbsDealTypesBean {

    public int id;
    public String name;
    public String description;
    public int isDelete;
    public String createTime;
    public String updateTime;
}
