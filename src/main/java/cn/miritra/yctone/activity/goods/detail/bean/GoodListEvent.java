package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable event carrying a list of request goods items and a source tag.
 */
public class GoodListEvent implements Serializable {
    public ArrayList<RqGoodItem> list;
    public String fromWhere;
}
