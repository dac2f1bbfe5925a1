/*
 * Serializable result of order creation: order id and number, payment number, QR code, plate, pay
 * fee, pay type and order type.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import java.io.Serializable;

public class TrafficCreateData implements Serializable {
    public String orderId;
    public String orderNumber;
    public String paymentNumber;
    public String qrCode;
    public String carNo;
    public double payFee;
    public String payTypeId;
    public String orderType;
}
