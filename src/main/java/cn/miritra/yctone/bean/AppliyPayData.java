package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every code and amount is a String, so callers compare values such as "1" as text. orderIds is
 * declared as ArrayList, which is Serializable.
 */
public class AppliyPayData implements Serializable {


    public String paymentChannelKey;//支付方式
    public String payType;//支付方式 (1信用支付, 2全额支付, 3分阶段全额支付,4分阶段银行卡)
    public String orderPayStage;//支付阶段 (1为首付款,2为第二阶段,3为第三阶段)
    public String type;//订单类型(1是订单,2是报价单,3是申请单)
    public String payAmount;//支付金额
    public String amount;//全部金额
    public String isCheckPayAmount;//是否需要验证金额,1是验证,0否

    public ArrayList<String> orderIds;
}
