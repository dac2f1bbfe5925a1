/*
 * Pairs the BackPayWayData list of refund and return ways with an RHead header.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.RHead;

public class BackPayWayBean {
    public BackPayWayData data;
    public RHead head;
}
