/*
 * Serializable account snapshot for a business: balance, revenue, frozen, withdrawn and
 * withdrawal-frozen amounts, kept separately for goods and for services, with create and update
 * times as longs.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BeneData implements Serializable{


    public String businessId;
    public long createTime ;
    public String businessRebeateId;
    public double goodsBalance;
    public double goodsWithdraw ;
    public double serviceWithdraw ;
    public double goodsRevenue;
    public double goodsFrozen;
    public double goodsWithdrawFrozen;
    public double serviceBalance;
    public double serviceFrozen;
    public double serviceWithdrawFrozen;
    public double serviceRevenue;
    public long updateTime ;

}
