/*
 * Wraps an after-sale apply result: the ASApplyData payload beside an RHead header.
 */
package cn.miritra.yctone.bean.aftersale;

import cn.miritra.yctone.bean.RHead;

public class ASApplyBean {
    public ASApplyData data;  // json字符串转 封装到要用的对象
    public RHead head;  // 头部信息
}
