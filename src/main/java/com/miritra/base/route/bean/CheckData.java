package com.miritra.base.route.bean;

import java.io.Serializable;

/**
 * What the after-sales review screen needs: the result ("0" agree, "1" refuse), the service type
 * and its label, the amount and the after-sales service id.
 */
public class CheckData implements Serializable {
    private String checkResult;
    private String serviceType;
    private String serviceTypeStr;
    private String amount;
    private String serviceId;

    public CheckData(String checkResult, String serviceType, String serviceTypeStr, String amount, String serviceId) {
        this.checkResult = checkResult;
        this.serviceType = serviceType;
        this.serviceTypeStr = serviceTypeStr;
        this.amount = amount;
        this.serviceId = serviceId;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceId() {
        return serviceId;
    }
}
