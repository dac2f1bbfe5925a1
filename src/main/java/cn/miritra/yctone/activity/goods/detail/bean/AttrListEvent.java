/*
 * Serializable event carrying a list of attribute items, a source tag and a list position, which
 * defaults to -1.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AttrListEvent implements Serializable {
    public ArrayList<GoodAttrItemBean> list;
    public String fromWhere;
    public int listToPosiontCT = -1;//神策数据--多品列表页列表中CELL的序号
}
