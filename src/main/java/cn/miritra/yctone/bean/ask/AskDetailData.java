/*
 * Pairs an AskDetailBean payload with an RHead header.
 */
package cn.miritra.yctone.bean.ask;

import cn.miritra.yctone.bean.RHead;

public class AskDetailData {
    public AskDetailBean data;
    public RHead head;
}
