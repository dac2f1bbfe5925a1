/*
 * Holds one serializable list item: a type code, a description, an id and extra text. The
 * constructors set type, then des and extra if given, and leave the other fields null.
 */
package cn.miritra.yctone.adapter;

import java.io.Serializable;

public class BaseBean implements Serializable, IBaseBean {
    public String extra;
    public String sId;
    public int type;// 类型
    public String des;// 描述

    public BaseBean() {

    }

    public BaseBean(int type) {
        this.type = type;
    }

    public BaseBean(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public BaseBean(int type, String des, String extra) {
        this.type = type;
        this.des = des;
        this.extra = extra;
    }
}
