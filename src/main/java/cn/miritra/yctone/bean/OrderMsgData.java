/*
 * Order result message: a result code, order ids and payment type, each held as a string.
 */
package cn.miritra.yctone.bean;

public class OrderMsgData {

    public String resultCode;//  = 1,//成功
    public String orderIds;
    public String payType;
}
