/*
 * Top-level service entry with price bounds, a control price, reference price limits and its child
 * servicesList. Names that differ only by underscores, such as _enabled_ and enabled_, or price_
 * and _price_, are separate fields, each filled from the reply key of the same name shown in the
 * samples.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class RootService implements Serializable {

    /**
     * serviceSpec : 普通汽车
     * maxPrice : 1000
     * _enabled_ : false
     * minPrice : 0
     * createTime : 1496634767000
     * price_ : 100
     * serviceName : 机油
     * serviceId : 1
     * businessId : 1
     * parentId : 0
     * _price_ : 100
     * isDelete : 0
     */

    public String serviceSpec;
    public double maxPrice;
    public boolean _enabled_;
    public double minPrice;
    public String createTime;
    public double price_;
    public String serviceName;
    public String serviceId;
    public String businessId;
    public String parentId;
    /**
     * This is a double here but a String in ServicesList, so the value needs conversion when it
     * moves between the two types.
     */
    public double _price_;
    public String isDelete;

    /**
     * enabled_ : true
     */

    public boolean enabled_;

    /**
     * ifLimitByReferencePrice : 10
     * referencePriceRisePercent : 20
     * referencePriceFallPercent : 11
     * referencePrice : 3
     */

    public double referencePrice;
    public String referencePriceFallPercent;
    public String referencePriceRisePercent;
    /**
     * This is a String here, while ServicesList holds the same key as an int.
     */
    public String ifLimitByReferencePrice;
    public List<ServicesList> servicesList;
}
