/*
 * Service id with an optional price. The one-argument constructor leaves price null.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ServiceList implements Serializable {
    public String price;
    public String serviceId;

    public ServiceList(String price, String serviceId) {
        this.price = price;
        this.serviceId = serviceId;
    }

    public ServiceList(String serviceId) {
        this.serviceId = serviceId;
    }

}
