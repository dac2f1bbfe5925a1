/*
 * Serializable carrier for a list of attribute items plus a fromWhere tag.
 */
package cn.miritra.yctone.bean.good;

import java.io.Serializable;
import java.util.ArrayList;

public class AttrListEvent implements Serializable {
    public ArrayList<GoodAttrItemBean> list;
    public String fromWhere;
}
