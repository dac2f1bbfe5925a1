/*
 * Serializable payload of an after-sale apply reply: a result string, service id and type, and the
 * apply time as a long.
 */
package cn.miritra.yctone.bean.aftersale;

import java.io.Serializable;

public class ASApplyData implements Serializable {
    public String result;
    public String serviceId;
    public String serviceType;
    public long serviceApplyTime;
}
