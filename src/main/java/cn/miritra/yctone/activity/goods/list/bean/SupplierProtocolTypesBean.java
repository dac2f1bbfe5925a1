/*
 * Key and display-name pair for one supplier protocol type filter option.
 */
package cn.miritra.yctone.activity.goods.list.bean;

public class SupplierProtocolTypesBean {

    public String key;
    public String name;
}
