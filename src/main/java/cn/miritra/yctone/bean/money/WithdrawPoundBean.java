package cn.miritra.yctone.bean.money;

/**
 * data of the withdraw poundage (fee) reply (same shape as WithdrawPoundData.WithdrawPoundBean).
 */
public class WithdrawPoundBean {

    public double remainingAmount;
    public double maxWithdrawAmount;
    public double poundageAmount;
    public String remark;
    public String validateResult;
    public double withDrawValue;

}
