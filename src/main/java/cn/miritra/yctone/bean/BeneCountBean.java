/*
 * One date and amount pair. Both constructors end up calling BaseBean's constructor with 1,
 * because the two-argument form delegates through this().
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

public class BeneCountBean extends BaseBean {
    public BeneCountBean(String date, double money) {
        this();
        this.date = date;
        this.money = money;
    }

    public BeneCountBean() {
        super(1);
    }

    public String date;
    public double money;


}
