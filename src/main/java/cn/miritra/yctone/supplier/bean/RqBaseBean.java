package cn.miritra.yctone.supplier.bean;

import cn.miritra.yctone.bean.RHead;

/**
 * Base of supplier replies that carry a head next to their data.
 */
public class RqBaseBean {

    public RHead head;
}
