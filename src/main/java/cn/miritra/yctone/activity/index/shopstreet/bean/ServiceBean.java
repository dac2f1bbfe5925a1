/*
 * Key and value of one service option, as listed in the filter data.
 */
package cn.miritra.yctone.activity.index.shopstreet.bean;

public class ServiceBean {
    public String key;
    public String value;
}
