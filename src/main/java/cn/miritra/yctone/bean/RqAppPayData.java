package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RqAppPayData implements Serializable {

    /**
     * 支付类型 /* 支付归属 0:外部支付 1:小弈内部支付 2:金融小弈余额支付
     */
    public String paymentId;
    /**
     * 订单集合
     */
    public ArrayList<String> orderIds;
    public String isCheckPayAmount;//是否校验支付金额 0:不校验 1:校验
    public String amount;// 支付金额
    public String payType;//支付方式 . 0、微信 1、支付宝 2、银联。 3、小弈钱包，4、我的钱包
    public String paymentChannelKey;// * 混合支付 * 支付 二级方式 . 0、微信 1、支付宝 2、银联
    public String payAmount;//* 混合支付 * 支付小弈币金额
    public String orderPayStage;//* 支付方式  * 支付类型.0.一次性付款 1.分2期 2.分3期
    public String type;//* 订单类型 * 订单类型.0.普通订单 1.投标订单 2.报名订单 3.服务订单 4.秒杀订单 5.团购订单

    /**
     * Wraps a single order id into orderIds. The "" + concatenation turns a null argument into the
     * text "null" instead of leaving the field null.
     */
    public RqAppPayData(String orderId, String amount, String orderPayStage) {
        try {
            ArrayList<String> orderIdList = new ArrayList<>();
            orderIdList.add("" + orderId);
            this.orderIds = orderIdList;
            this.amount = "" + amount;
            this.orderPayStage = "" + orderPayStage;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field null for the caller to fill in.
     */
    public RqAppPayData() {
    }
}
