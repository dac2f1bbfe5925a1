/*
 * Pairs an ASListBean page of after-sale rows with an RHead header.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.RHead;

public class ASListData {
    public ASListBean data;
    public RHead head;
}
