/*
 * An adapter item wrapping a praise response header and its ZYPraiseData payload.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

public class ZYArticlePraseBean extends BaseBean {
    public RHead head;
    public ZYPraiseData data;
}
