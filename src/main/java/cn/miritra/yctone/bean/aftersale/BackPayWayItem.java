/*
 * One choice that carries both a refund type and a return type, each as an id and a name.
 */
package cn.miritra.yctone.bean.aftersale;

import java.io.Serializable;

public class BackPayWayItem implements Serializable {

    public String refundTypeName;  // 标题
    public String refundTypeId;
    public String returnTypeId;
    public String returnTypeName;  // 标题
}
