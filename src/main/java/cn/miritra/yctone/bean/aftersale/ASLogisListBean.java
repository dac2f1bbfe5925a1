/*
 * Pairs the ASLogisListData tracking payload with an RHead header.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.RHead;

public class ASLogisListBean {
    public ASLogisListData data;
    public RHead head;
}
