/*
 * Payment request pair of a pay type id and a reward fee, both strings set by the constructor.
 */
package cn.miritra.yctone.bean;

public class PayData {
    // 支付类型id
    public String payType;
    // 白条支付额
    public String rewardFee;

    public PayData(String payType, String rewardFee) {
        this.payType = payType;
        this.rewardFee = rewardFee;
    }
}
