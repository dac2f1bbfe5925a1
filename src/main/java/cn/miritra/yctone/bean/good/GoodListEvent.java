/*
 * Serializable carrier for a list of goods request lines plus a fromWhere tag.
 */
package cn.miritra.yctone.bean.good;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodListEvent implements Serializable {
    public ArrayList<GoodItemReq> list;
    public String fromWhere;
}
