/*
 * An adapter item with a single-character desc, a string and a long time.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

public class ZYTestBean extends BaseBean {
    public char desc;
    public String com;
    public long time;
}
