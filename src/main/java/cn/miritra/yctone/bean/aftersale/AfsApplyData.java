/*
 * Pairs the AfsApplyBean goods line with an RHead header.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.RHead;

public class AfsApplyData {
    public AfsApplyBean data;
    public RHead head;
}
