/*
 * Serializable record of one processing step: creation time, status strings, remarks and order id,
 * all kept as text.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import java.io.Serializable;

public class Process implements Serializable {
    public String createTime;
    public String currentStatus;
    public String remarks;
    public String isCurrentStatusComplete;
    public String status;
    public String orderId;
}
