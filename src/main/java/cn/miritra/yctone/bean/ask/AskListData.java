/*
 * Pairs an AskListBean payload with an RHead header.
 */
package cn.miritra.yctone.bean.ask;

import cn.miritra.yctone.bean.RHead;

public class AskListData {
    public AskListBean data;
    public RHead head;
}
