package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.BankItem;

/**
 * data of the withdraw total-balance reply (same shape as WithDrawData.WithDrawBean).
 */
public class WithDrawBean {

    public double totalBalance;
    public double maxWithdrawAmount;

    public String notice;

    public BankItem userBank;

}
