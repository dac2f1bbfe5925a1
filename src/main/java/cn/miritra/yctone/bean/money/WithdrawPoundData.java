/*
 * Response model with a head and a data object of withdrawal amounts as doubles, plus remark and
 * validateResult strings, all public fields.
 */
package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.RHead;

public class WithdrawPoundData {

    public RHead  head;
    public WithdrawPoundBean  data;

    public class WithdrawPoundBean{

        public double remainingAmount;
        public double  maxWithdrawAmount;
        public double  poundageAmount;
        public String  remark;
        public String  validateResult;
        public double  withDrawValue;

    }

}
