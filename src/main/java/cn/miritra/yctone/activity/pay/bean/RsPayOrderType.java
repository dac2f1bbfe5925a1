package cn.miritra.yctone.activity.pay.bean;

/**
 * One payment way offered for an order type. paymentType: 1 / 2 (WeChat) / 3 ...; the channel key
 * is sent back with the payment request.
 */
public class RsPayOrderType {
    public String paymentType;
    public String paymentChannelKey;
}
