/*
 * Payment reply: a response head plus the payment id, payment info, payment URL and an integer
 * isApplyLjlpayAccount flag.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class RsPayData {

    public Data data;
    public BaseResponseHead head;

    public static class Data {
        public String paymentId;
        public String paymentInfo;
        public String paymentUrl;

        public int isApplyLjlpayAccount;


    }
}
