/*
 * Response model for withdrawal data: a head, balance amounts as doubles, a notice string and a
 * BankItem named userBank.
 */
package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.RHead;

public class WithDrawData {

    public RHead  head;
    public WithDrawBean  data;
    public  class WithDrawBean{

        public  double  totalBalance;
        public  double  maxWithdrawAmount;

        public  String  notice;

        public BankItem userBank;

    }



}
