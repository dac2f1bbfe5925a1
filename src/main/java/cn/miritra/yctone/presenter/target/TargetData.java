/*
 * Serializable carrier of one navigation target: targetType selects the destination in
 * TargetListener, and the other fields supply its id, analytics label, supplier filters, message
 * JSON and ad id.
 */
package cn.miritra.yctone.presenter.target;

import java.io.Serializable;

public class TargetData implements Serializable {
    public String targetType;
    public String targetId;
    public String title;

    public String label;
    // 供应类型
    public String supplierTypes;
    // 流量数据
    public String messageData;
    // 车A供应类型
    public Integer targetTypeToCarASupper;
    // 供应商id
    public String supplierId;

    // 推送类型
    public String msgtype;

    public String targetInfo;

    public String adId;
}
