/*
 * Response envelope for an offline payment. data wraps paymentInfo, which holds a notice, trade
 * number, bank number, name and account, and a user name. Both nested types are inner classes, so
 * serializing one also serializes its enclosing instance.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;

public class ZYUnderPayResponse implements Serializable {
    public BaseResponseHead head;
    public UnderPay data;

    public class UnderPay implements Serializable {

        public PaymentInfo paymentInfo;

    }

    public class PaymentInfo implements Serializable {
        public String notice;
        public String tradeNo;
        public String bankNo;
        public String bankName;
        public String bankAccount;
        public String userName;

    }
}
