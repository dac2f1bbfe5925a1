/*
 * Service row with a spec, price bounds, a control price, a parent id that separates top-level
 * rows from child rows, and reference price limits. ServerEditorData.getServicesList filters these
 * rows by parentId and _enabled_. isFoucus and isChecked default to false.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class ServicesList extends BaseBean implements Serializable {

    public String serviceSpec;// 规格
    public double maxPrice;
    public boolean _enabled_;//是否显示控制价
    public double minPrice;
    public String createTime;// 创建时间
    public String _price_;//控制价
    public String serviceName;// 名称
    public String serviceId;// id
    public String businessId;// 服务商id
    public String parentId;// ：0为一级类，其他为二级类
    public String isDelete;// 0是未删除，1是删除
    public boolean enabled_;// true:已入驻（下架），false:未入驻（未上架）

    public String referencePriceFallPercent;// 比例
    public String referencePriceRisePercent;// 比例
    public int ifLimitByReferencePrice;// 10
    public double referencePrice;// 10
    public boolean isFoucus;
    public boolean isChecked;
}
