/*
 * Plain holder for one selected goods attribute row: its name, stock, the default quantity num and
 * a numeric supply price.
 */
package cn.miritra.yctone.bean;

public class GSBean {
    public String name;
    public String arrtName;
    public String goodsSn;
    public int stock;
    /*默认选择的商品数量*/
    public int num;
    public double supplyPrice;
}
