/*
 * Logistics response holding a header and a list of LogisItem shipments.
 */
package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.bean.RHead;

import java.util.ArrayList;

public class LogisBean {

    public RHead head;
    public ArrayList<LogisItem> data;

}
